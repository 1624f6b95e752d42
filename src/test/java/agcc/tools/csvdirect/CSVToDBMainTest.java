/*
 * Runs CSVToDBMain in a separate JVM through JavaProcess. Each test checks the exit code, the
 * printed output, the database contents read back with TestDB.export and the import log. The
 * -nomsg flag keeps the run free of dialogs. -p names the database, -f one CSV or -d a folder, -l
 * the log, and -del deletes the imported files.
 */
package agcc.tools.csvdirect;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.JavaProcess;
import testutil.TestDB;

public class CSVToDBMainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void allTagCsvIsImportedAtItsTimes() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1", "T2");
		// The rows are 20 s apart in a 10 s database, so the skipped 10:00:10 slot reads back as
		// -9999.0 for both tags, and the unparsable "x" also becomes -9999.0.
		File f = TestDB.write(new File(tmp.getRoot(), "in.csv"), "2024/01/15 10:00:00,1.5,2\n2024/01/15 10:00:20,x,4.25\n");
		File log = new File(tmp.getRoot(), "import.log");
		assertEquals(JavaProcess.output, 0, JavaProcess.run(tmp.getRoot(), "agcc.tools.csvdirect.CSVToDBMain",
				"-nomsg", "-p", plsloc, "-f", f.getPath(), "-l", log.getPath()));
		assertTrue(JavaProcess.output, JavaProcess.output.contains("retval=true"));
		List<String> rows = TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:00:20");
		assertEquals("2024/01/15 10:00:00,1.5,2.0", rows.get(0));
		assertEquals("2024/01/15 10:00:10,-9999.0,-9999.0", rows.get(1));
		assertEquals("2024/01/15 10:00:20,-9999.0,4.25", rows.get(2));
		// The second log line carries code 0, the file, its first date and the count of 2 rows.
		assertTrue(TestDB.lines(log).get(1).contains(",0," + f.getPath() + ",2024/01/15 10:00:00,2,"));
		// Without -del the imported file is kept.
		assertTrue(f.exists());
	}

	@Test(timeout = 30000)
	public void aWriteThatThrowsEndsWithStatusOneAndNoDialogUnderNomsg() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1");
		File f = TestDB.write(new File(tmp.getRoot(), "in.csv"), "2024/01/15 10:00:00,1\n");
		assertEquals(1, JavaProcess.run(tmp.getRoot(), "agcc.tools.csvdirect.CSVToDBMain",
				"-nomsg", "-p", plsloc, "-f", f.getPath(), "-l", new File(tmp.getRoot(), "no/such.log").getPath()));
		assertTrue(JavaProcess.output, JavaProcess.output.contains("FileNotFoundException"));
	}

	@Test
	public void folderModeImportsEveryFileBelowTheFolder() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 60, 1, "T1");
		File folder = new File(tmp.getRoot(), "in");
		TestDB.write(new File(folder, "a.csv"), "2024/01/15 10:00:00,1\n");
		// The second file sits in a subfolder, so folder mode must look below the top level.
		TestDB.write(new File(folder, "sub/b.csv"), "2024/01/15 10:01:00,2\n");
		assertEquals(0, JavaProcess.run(tmp.getRoot(), "agcc.tools.csvdirectr.CSVToDBMain",
				"-nomsg", "-p", plsloc, "-d", folder.getPath(), "-del"));
		List<String> rows = TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:01:00");
		assertEquals("2024/01/15 10:00:00,1.0", rows.get(0));
		assertEquals("2024/01/15 10:01:00,2.0", rows.get(1));
		// With -del, even the file in the subfolder is removed once it is imported.
		assertFalse(new File(folder, "sub/b.csv").exists());
	}
}
