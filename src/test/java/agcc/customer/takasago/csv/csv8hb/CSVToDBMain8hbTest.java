/*
 * Runs the shift CSV importer in a child process and reads the database back. The first test
 * passes every path as an option. The second runs the launcher, which takes fixed file names from
 * its working directory.
 */
package agcc.customer.takasago.csv.csv8hb;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.JavaProcess;
import testutil.TestDB;

public class CSVToDBMain8hbTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachRowFillsTheShiftBeforeItsTime() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 600, 1, "T1", "T2");
		// Tags are listed as T2, T1, then T9, so the row's 5 goes to T2 and its 6 to T1; the
		// export, in T1, T2 order, shows 6.0,5.0.
		File tags = TestDB.write(new File(tmp.getRoot(), "tag.csv"), "3,\nT2\nT1\nT9\n");
		File csv = TestDB.write(new File(tmp.getRoot(), "data.csv"), "2024/01/15 10:00:00,5,6,7\n");
		File log = new File(tmp.getRoot(), "8hb.log");
		assertEquals(1, JavaProcess.run(tmp.getRoot(), "agcc.customer.takasago.csv.csv8hb.CSVToDBMain8hb",
				"-nomsg", "-p", plsloc, "-t", tags.getPath(), "-f", csv.getPath(), "-l", log.getPath()));
		assertTrue(JavaProcess.output.contains("retval=false"));
		assertTrue(TestDB.lines(log).get(1).contains(",2," + csv.getPath() + ","));
		// The CSV is deleted even though the run reports failure.
		assertFalse(csv.exists());

		List<String> rows = TestDB.export(plsloc, "2024/01/14 23:00:00", "2024/01/15 07:00:00");
		// 49 rows span 23:00 to 07:00 in ten-minute steps (48 steps plus the start); the 10:00 row
		// fills every row except the last, which stays -9999.
		assertEquals(49, rows.size());
		assertEquals("2024/01/14 23:00:00,6.0,5.0", rows.get(0));
		assertEquals("2024/01/15 06:50:00,6.0,5.0", rows.get(47));
		assertEquals("2024/01/15 07:00:00,-9999.0,-9999.0", rows.get(48));
	}

	@Test
	public void theFixedLauncherImportsItsFixedFilesFromTheWorkingDirectory() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 600, 1, "T1", "T2");
		File dir = tmp.newFolder("work");
		// On systems without drive letters, these Windows-style names are plain file names inside
		// dir.
		Files.copy(new File(plsloc).toPath(),
				new File(dir, "c:\\program files\\pleasure server 4.0\\location\\50\u6eb6\u89e3.plsloc").toPath());
		TestDB.write(new File(dir, "g:\\50rcsv\\tag\\r8bhtag.csv"), "2,\nT1\nT2\n");
		File csv = TestDB.write(new File(dir, "g:\\50rcsv\\r8bh.csv"), "2024/01/15 10:00:00,5,6\n");
		JavaProcess.run(dir, "agcc.customer.takasago.csv.csv8hb.executeClass");
		assertTrue(JavaProcess.output, JavaProcess.output.contains("retval=true"));
		assertFalse(csv.exists());

		List<String> rows = TestDB.export(plsloc, "2024/01/14 23:00:00", "2024/01/15 07:00:00");
		assertEquals("2024/01/14 23:00:00,5.0,6.0", rows.get(0));
		assertEquals("2024/01/15 06:50:00,5.0,6.0", rows.get(47));
		assertEquals("2024/01/15 07:00:00,-9999.0,-9999.0", rows.get(48));
	}
}
