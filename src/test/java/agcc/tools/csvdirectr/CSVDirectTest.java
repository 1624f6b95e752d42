/*
 * Checks that CSVDirect started with true reads default.ini from the working directory and begins
 * watching at once. A CSV that then appears is imported, deleted and logged with code 0. Each ini
 * line pairs a bracketed key with its value.
 */
package agcc.tools.csvdirectr;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agcc.tools.i18n.plstoolsI18n;
import testutil.TestDB;

public class CSVDirectTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void autoStartRunsFromTheSavedSettings() throws Exception {
		plstoolsI18n.loadResourceBundle();
		String plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1");
		File csv = new File(tmp.getRoot(), "read.csv");
		File log = new File(tmp.getRoot(), "run.log");
		File ini = TestDB.write(new File("default.ini").getAbsoluteFile(), "<CsvCheckInterval[sec]>,1\n<CsvFileName>," + csv.getPath()
				+ "\n<DBName>," + plsloc + "\n<isLogSave>,true\n<LogFileName>," + log.getPath() + "\n");
		try {
			new CSVDirect(true);
		} finally {
			// The ini is deleted as soon as construction ends, even if it throws, so no other test
			// picks it up.
			ini.delete();
		}
		CSVDirectFrame frame = Property.frame;
		// A disabled Start shows the watch is already running without any click.
		assertFalse(frame.StartButton.isEnabled());
		TestDB.write(csv, "2024/01/15 10:00:00,5\n");
		assertTrue(TestDB.awaitGone(csv, 5000));
		assertEquals("2024/01/15 10:00:00,5.0", TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:00:00").get(0));
		assertTrue(TestDB.lines(log).get(1).contains(",0," + csv.getPath() + ","));
		frame.jButtonCancel.doClick();
		frame.dispose();
	}
}
