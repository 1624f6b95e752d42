/*
 * Tests the recorder client and its sampling frame against a virtual recorder, which a background
 * thread serves on port 34260 for every test in the class. The helpers set up a frame for channels
 * 1-3 and press Start. They then poll the database until it holds two seconds of data, press
 * Cancel while closing any dialog that appears, and export rows for comparison.
 */
package agcc.device.yokogawa.dx;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.io.File;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.tool.accessdatabase.dBProp;
import agcc.device.yokogawa.dx.virtualdx.MultiContactControlThread;
import agcc.device.yokogawa.i18n.I18n;
import testutil.DialogCloser;
import testutil.TestDB;

public class DXSampleApplicationFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startVirtualRecorder() throws Exception {
		I18n.loadResourceBundle();
		// The 300 ms pause gives the recorder thread time to start listening before any test
		// connects.
		new MultiContactControlThread(new JLabel()).start();
		Thread.sleep(300);
	}

	@After
	public void removeSettings() {
		// A run saves its settings to DXAccess.properties in the working directory; deleting the
		// file keeps one test's settings out of the next.
		new File("DXAccess.properties").delete();
	}

	/**
	 * Sets the text of the spinner editors' fields rather than the spinner models.
	 */
	private void channels(DXSampleApplicationFrame f, String from, String to) {
		((JSpinner.DefaultEditor) f.fromSpinner.getEditor()).getTextField().setText(from);
		((JSpinner.DefaultEditor) f.toSpinner.getEditor()).getTextField().setText(to);
	}

	@Test
	public void virtualRecorderAnswersAChannelRange() throws Exception {
		// An idle client and a client closed with a reset (linger 0) connect first, so the
		// recorder must keep serving the real client after them.
		Socket silent = new Socket("127.0.0.1", 34260);
		Socket reset = new Socket("127.0.0.1", 34260);
		reset.setSoLinger(true, 0);
		reset.close();
		DXAccess dx = new DXAccess();
		assertTrue(dx.connect("127.0.0.1", 34260, "user"));
		assertTrue(dx.isConnect);
		float[] v = dx.getData(1, 4);
		assertEquals(4, v.length);
		assertTrue(v[0] >= 1585 && v[0] <= 1610);
		assertTrue(v[1] == 10f || v[1] == 5f);
		assertTrue(v[3] >= 3 && v[3] < 4);
		// A second read of channel 1 is expected to return exactly one more than the first.
		assertEquals(v[0] + 1, dx.getData(1, 1)[0], 0f);
		dx.disconnect();
		assertFalse(dx.isConnect);
		assertFalse(dx.connect("127.0.0.1", 1, "user"));
		silent.close();
	}

	/** Starts measuring channels 1-3 every second into the database with the write interval. */
	private DXSampleApplicationFrame start(String plsloc, String interval) throws Exception {
		DXSampleApplicationFrame f = new DXSampleApplicationFrame();
		f.setVisible(true);
		f.IPTextField.setText("127.0.0.1");
		f.PortTextField.setText("34260");
		channels(f, "1", "3");
		((JSpinner.DefaultEditor) f.samplingTimeSpinner.getEditor()).getTextField().setText("1");
		f.isDBWriteCheckBox.setSelected(true);
		f.pldbTextField.setText(plsloc);
		f.dbWriteIntervalComboBox.setSelectedItem(interval);
		assertTrue(f.StartButton_actionPerformed());
		return f;
	}

	/** Waits until the database holds two seconds after its start. */
	private dBProp awaitTwoSeconds(String plsloc) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		dBProp prop = new dBProp(plsloc);
		// dBProp is recreated on each poll so that new data is seen; after 10 s the last one is
		// returned without failing, which leaves the check to the caller.
		while ((prop.startDateOfDataBase == null
				|| prop.latestDateOfDataBase.getTime() - prop.startDateOfDataBase.getTime() < 2000)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
			prop = new dBProp(plsloc);
		}
		return prop;
	}

	private void stop(final DXSampleApplicationFrame f) throws Exception {
		cancel(f);
		assertTrue(f.StartButton.isEnabled());
		f.dispose();
	}

	private void cancel(final DXSampleApplicationFrame f) throws Exception {
		DialogCloser closer = new DialogCloser();
		try {
			// The click runs on the event thread, and the closer dismisses any dialog Cancel opens
			// so invokeAndWait can return.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					f.CancelButton.doClick();
				}
			});
		} finally {
			closer.close();
		}
	}

	private List<String> export(String plsloc, Date from, Date to) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return TestDB.export(plsloc, sdf.format(from), sdf.format(to));
	}

	@Test
	public void oneCycleShowsTheValuesAndWritesThemIntoTheDatabase() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "dx", 1, 1, "DX-1", "DX-2", "DX-3");
		DXSampleApplicationFrame f = start(plsloc, "Auto");
		// With the database made with 1 and a sampling time of 1, Auto picks an interval of 1.
		assertEquals(1, f.dbwriterInterval);
		awaitTwoSeconds(plsloc);
		stop(f);
		dBProp prop = new dBProp(plsloc);
		List<String> rows = export(plsloc, prop.startDateOfDataBase, prop.latestDateOfDataBase);
		assertEquals("DX-2", f.table.getValueAt(1, 1));
		assertTrue(new File("DXAccess.properties").exists());
		// Column 2 of the table keeps the last values read, so for each of the three channels it
		// must match the last exported row.
		String[] v = rows.get(rows.size() - 1).split(",");
		for (int i = 0; i < 3; i++) {
			assertEquals(Float.parseFloat((String) f.table.getValueAt(i, 2)), Float.parseFloat(v[i + 1]), 0f);
		}
	}

	@Test
	public void aDatabaseChosenAfterStopTakesTheNextRun() throws Exception {
		String one = TestDB.make(tmp.newFolder(), "dx1", 1, 1, "DX-1", "DX-2", "DX-3");
		String two = TestDB.make(tmp.newFolder(), "dx2", 1, 1, "DX-1", "DX-2", "DX-3");
		DXSampleApplicationFrame f = start(one, "1");
		awaitTwoSeconds(one);
		cancel(f);
		// After Cancel the path field is read again, so the second run writes into the second
		// database.
		f.pldbTextField.setText(two);
		assertTrue(f.StartButton_actionPerformed());
		assertNotNull(awaitTwoSeconds(two).startDateOfDataBase);
		stop(f);
	}

	@Test
	public void aWriteIntervalOfNWritesOneSampleInN() throws Exception {
		String one = TestDB.make(tmp.newFolder(), "dx1", 1, 1, "DX-1", "DX-2", "DX-3");
		String two = TestDB.make(tmp.newFolder(), "dx2", 1, 1, "DX-1", "DX-2", "DX-3");
		DXSampleApplicationFrame f1 = start(one, "1");
		DXSampleApplicationFrame f2 = start(two, "2");
		Date start1 = awaitTwoSeconds(one).startDateOfDataBase;
		Date start2 = awaitTwoSeconds(two).startDateOfDataBase;
		stop(f1);
		stop(f2);
		List<String> rows1 = export(one, start1, new Date(start1.getTime() + 2000));
		List<String> rows2 = export(two, start2, new Date(start2.getTime() + 2000));
		// A two-second window holds three one-second rows. Interval 1 writes real values in all of
		// them; interval 2 writes only rows 0 and 2, and row 1 stays -9999.
		assertEquals(3, rows1.size());
		for (String r : rows1) assertTrue(r, Float.parseFloat(r.split(",")[1]) >= 1585);
		assertEquals(3, rows2.size());
		assertTrue(rows2.get(0), Float.parseFloat(rows2.get(0).split(",")[1]) >= 1585);
		assertEquals(rows2.get(1), -9999f, Float.parseFloat(rows2.get(1).split(",")[1]), 0f);
		assertTrue(rows2.get(2), Float.parseFloat(rows2.get(2).split(",")[1]) >= 1585);
	}

	@Test
	public void startRefusesAReversedOrEmptyRangeAndAutoIntervalFollowsTheDatabase() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "dx", 10, 1, "DX-1");
		// The frame is never shown; each refusal appears as a message dialog, which the closer
		// waits for by its text.
		DXSampleApplicationFrame f = new DXSampleApplicationFrame();
		f.IPTextField.setText("127.0.0.1");
		DialogCloser closer = new DialogCloser();
		try {
			channels(f, "5", "2");
			assertFalse(f.StartButton_actionPerformed());
			assertTrue(closer.await(I18n.getString("FromBiggerTo"), 5000));
			f.runToggleButton_actionPerformed(null);
			channels(f, "", "2");
			assertFalse(f.StartButton_actionPerformed());
			assertTrue(closer.await("NumberFormatException", 5000));
			assertTrue(f.StartButton.isEnabled());

			channels(f, "1", "1");
			((JSpinner.DefaultEditor) f.samplingTimeSpinner.getEditor()).getTextField().setText("2");
			f.isDBWriteCheckBox.setSelected(true);
			f.pldbTextField.setText(plsloc);
			assertTrue(f.StartButton_actionPerformed());
			// With the database made with 10 and a sampling time of 2, Auto is expected to give 5.
			assertEquals(5, f.dbwriterInterval);
			f.CancelButton.doClick();
		} finally {
			closer.close();
		}
		f.dispose();
	}
}
