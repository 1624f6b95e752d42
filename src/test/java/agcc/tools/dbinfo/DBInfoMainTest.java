/*
 * Checks the text report DBInfoMain saves for a database. The report gives its name, folder,
 * sampling time, first-layer size and its first and latest written dates.
 */
package agcc.tools.dbinfo;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.dbController.WriteDataToDB2;
import testutil.TestDB;

public class DBInfoMainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsNameSamplingSizeAndDates() throws Exception {
		// Sampling every 60 s over 2 days gives 2 × 86400 / 60 = 2880 intervals, so 2881 points.
		String plsloc = TestDB.make(tmp.getRoot(), "info", 60, 2, "T1");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		WriteDataToDB2 w = new WriteDataToDB2(plsloc);
		w.setWriteStartDate(sdf.parse("2024/03/01 00:00:00"));
		// Three values written from 00:00:00 at 60 s apart put the latest date at 00:02:00.
		w.addData(new float[] {1f, 2f, 3f}, "T1");

		File save = new File(tmp.getRoot(), "info.txt");
		new DBInfoMain(plsloc, save.getPath());
		String report = new String(Files.readAllBytes(save.toPath()));
		String dir = tmp.getRoot().getAbsolutePath() + File.separator + "info" + File.separator;
		// The report ends each line with the platform line separator.
		String nl = System.getProperty("line.separator");
		assertEquals("DBName,info" + nl + "DBDirectory," + dir + nl + "SamplingTime[sec],60" + nl + "SampingN,2881" + nl
				+ "Start date,2024/03/01 00:00:00" + nl + "Latest writed date,2024/03/01 00:02:00" + nl, report);
	}
}
