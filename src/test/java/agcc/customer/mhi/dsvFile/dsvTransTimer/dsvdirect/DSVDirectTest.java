/*
 * Checks that the folder watcher, once started from its frame, imports each file it finds into the
 * database and removes the file. It also checks that the watcher clears its processing flag
 * afterwards and leaves new files alone once cancelled.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.TestDB;

public class DSVDirectTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startImportsEveryFileOfTheFolderUntilStop() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1");
		// the files are read in any order: the database starts before both
		agc.dbController.WriteDataToDB2 w = new agc.dbController.WriteDataToDB2(plsloc);
		w.setWriteStartDate(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2024/01/15 09:59:50"));
		w.addData(new float[] {0f}, "T1");
		File folder = tmp.newFolder("dsv");
		// The constructor is expected to publish its frame in Property.frame, which the test then
		// drives.
		new DSVDirect();
		DSVDirectFrame frame = Property.frame;
		frame.jTextFieldCheckInterval.setText("1");
		frame.jTextFieldInputDSV.setText(folder.getPath());
		frame.jTextFieldDB.setText(plsloc);
		frame.isLog.setSelected(false);
		frame.StartButton.doClick();

		File a = TestDB.write(new File(folder, "a.dsv"), "2024/01/15 10:00:00,1\n");
		File b = TestDB.write(new File(folder, "b.dsv"), "2024/01/15 10:00:10,2\n");
		assertTrue(TestDB.awaitGone(a, 5000) && TestDB.awaitGone(b, 5000));
		// Row 1 of the export starting at 10:00:00 is the 10:00:10 row, which holds b.dsv's value
		// 2.
		assertEquals("2024/01/15 10:00:10,2.0", TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:00:10").get(1));
		Thread.sleep(200);
		assertFalse(Property.isNowProcessing);

		frame.jButtonCancel.doClick();
		File c = TestDB.write(new File(folder, "c.dsv"), "2024/01/15 10:00:20,3\n");
		// Waits 2.5 s, long enough that a watcher still polling would have taken c.dsv.
		Thread.sleep(2500);
		assertTrue(c.exists());
		frame.dispose();
	}
}
