package agcc.device.yokogawa.dx;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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
		new MultiContactControlThread(new JLabel()).start();
		Thread.sleep(300);
	}

	@After
	public void removeSettings() {
		new File("DXAccess.properties").delete();
	}

	private void channels(DXSampleApplicationFrame f, String from, String to) {
		((JSpinner.DefaultEditor) f.fromSpinner.getEditor()).getTextField().setText(from);
		((JSpinner.DefaultEditor) f.toSpinner.getEditor()).getTextField().setText(to);
	}

	@Test
	public void virtualRecorderAnswersAChannelRange() throws Exception {
		DXAccess dx = new DXAccess();
		assertTrue(dx.connect("127.0.0.1", 34260, "user"));
		assertTrue(dx.isConnect);
		float[] v = dx.getData(1, 4);
		assertEquals(4, v.length);
		assertTrue(v[0] >= 1585 && v[0] <= 1610);
		assertTrue(v[1] == 10f || v[1] == 5f);
		assertTrue(v[3] >= 3 && v[3] < 4);
		assertEquals(v[0] + 1, dx.getData(1, 1)[0], 0f);
		dx.disconnect();
		assertFalse(dx.isConnect);
		assertFalse(dx.connect("127.0.0.1", 1, "user"));
	}

	@Test
	public void oneCycleShowsTheValuesAndWritesThemIntoTheDatabase() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "dx", 1, 1, "DX-1", "DX-2", "DX-3");
		DXSampleApplicationFrame f = new DXSampleApplicationFrame();
		f.setVisible(true);
		f.IPTextField.setText("127.0.0.1");
		f.PortTextField.setText("34260");
		channels(f, "1", "3");
		((JSpinner.DefaultEditor) f.samplingTimeSpinner.getEditor()).getTextField().setText("1");
		f.isDBWriteCheckBox.setSelected(true);
		f.pldbTextField.setText(plsloc);
		f.dbWriteIntervalComboBox.setSelectedItem("Auto");
		assertTrue(f.StartButton_actionPerformed());
		assertEquals(1, f.dbwriterInterval);
		long end = System.currentTimeMillis() + 5000;
		while (f.table.getRowCount() < 3 && System.currentTimeMillis() < end) Thread.sleep(50);
		assertEquals("DX-2", f.table.getValueAt(1, 1));
		DialogCloser closer = new DialogCloser();
		try {
			f.CancelButton.doClick();
		} finally {
			closer.close();
		}
		assertTrue(f.StartButton.isEnabled());
		assertTrue(new File("DXAccess.properties").exists());

		agc.tool.accessdatabase.dBProp prop = new agc.tool.accessdatabase.dBProp(plsloc);
		String start = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(prop.startDateOfDataBase);
		List<String> rows = TestDB.export(plsloc, start, start);
		String[] v = rows.get(0).split(",");
		float ch1 = Float.parseFloat(v[1]);
		assertTrue(rows.get(0), ch1 >= 1585 && ch1 <= 1610);
		assertEquals(Float.parseFloat((String) f.table.getValueAt(1, 2)), Float.parseFloat(v[2]), 5f);
		f.dispose();
	}

	@Test
	public void startRefusesAReversedOrEmptyRangeAndAutoIntervalFollowsTheDatabase() throws Exception {
		String plsloc = TestDB.make(tmp.getRoot(), "dx", 10, 1, "DX-1");
		DXSampleApplicationFrame f = new DXSampleApplicationFrame();
		f.IPTextField.setText("127.0.0.1");
		DialogCloser closer = new DialogCloser();
		try {
			channels(f, "5", "2");
			assertFalse(f.StartButton_actionPerformed());
			assertTrue(closer.await(I18n.getString("FromBiggerTo"), 5000));
			channels(f, "", "2");
			assertFalse(f.StartButton_actionPerformed());
			assertTrue(closer.await("NumberFormatException", 5000));
			assertTrue(f.StartButton.isEnabled());

			channels(f, "1", "1");
			((JSpinner.DefaultEditor) f.samplingTimeSpinner.getEditor()).getTextField().setText("2");
			f.isDBWriteCheckBox.setSelected(true);
			f.pldbTextField.setText(plsloc);
			assertTrue(f.StartButton_actionPerformed());
			assertEquals(5, f.dbwriterInterval);
			f.CancelButton.doClick();
		} finally {
			closer.close();
		}
		f.dispose();
	}
}
