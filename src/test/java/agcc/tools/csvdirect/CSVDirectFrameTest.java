/*
 * Drives the CSV watcher window through its fields and buttons. A started watch imports and
 * removes each CSV that appears, until Cancel is pressed. Start refuses bad input with one dialog
 * per fault. Saved settings come back in the next window. The data goes into a database made by
 * TestDB.make, and DialogCloser records and closes the dialogs each check expects.
 */
package agcc.tools.csvdirect;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agcc.tools.i18n.plstoolsI18n;
import testutil.DialogCloser;
import testutil.TestDB;

public class CSVDirectFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startImportsEachNewCsvUntilStop() throws Exception {
		// Ten-second sampling over one day with two tags, so each CSV row carries a time and two
		// values.
		String plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1", "T2");
		File csv = new File(tmp.getRoot(), "read.csv");
		// Constructing CSVDirect is expected to publish its window through Property.frame, which
		// the test then drives directly.
		new CSVDirect();
		CSVDirectFrame frame = Property.frame;
		frame.jTextFieldCheckInterval.setText("1");
		frame.jTextFieldInputCSV.setText(csv.getPath());
		frame.jTextFieldDB.setText(plsloc);
		frame.StartButton.doClick();
		// A running watch disables Start, so a second watch cannot be started from this window.
		assertFalse(frame.StartButton.isEnabled());

		TestDB.write(csv, "2024/01/15 10:00:00,1,2\n");
		// The interval is one second, so the imported file should be removed well within the
		// five-second wait.
		assertTrue(TestDB.awaitGone(csv, 5000));
		assertEquals("2024/01/15 10:00:00,1.0,2.0", TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:00:00").get(0));
		// After a successful import the status label ends in " OK".
		assertTrue(frame.infoLabelLeft.getText().endsWith(" OK"));

		frame.jButtonCancel.doClick();
		TestDB.write(csv, "2024/01/15 10:00:10,3,4\n");
		// With the watch cancelled, a new file is given more than two check intervals and must
		// still be there.
		Thread.sleep(2500);
		assertTrue(csv.exists());
		assertTrue(frame.StartButton.isEnabled());
		frame.dispose();
	}

	@Test
	public void startRefusesBadInputWithItsMessage() throws Exception {
		// The resource bundle is loaded first so that the expected messages can be looked up.
		plstoolsI18n.loadResourceBundle();
		CSVDirectFrame frame = new CSVDirectFrame();
		File db = tmp.newFile("x.plsloc");
		DialogCloser closer = new DialogCloser();
		try {
			// Each fault is put right before the next click, so the checks trip in this order: an
			// interval that is not a number, an interval of zero, a blank CSV name, a missing
			// database file, and logging on without a log name.
			frame.jTextFieldCheckInterval.setText("");
			frame.StartButton.doClick();
			assertTrue(closer.await("NumberFormatException", 5000));
			frame.jTextFieldCheckInterval.setText("0");
			frame.StartButton.doClick();
			assertTrue(closer.await(plstoolsI18n.getString("CheckIntervalInappropriateErrorMessage"), 5000));
			frame.jTextFieldCheckInterval.setText("5");
			frame.jTextFieldInputCSV.setText(" ");
			frame.StartButton.doClick();
			assertTrue(closer.await(plstoolsI18n.getString("CsvFileNotInputErrorMessage"), 5000));
			frame.jTextFieldInputCSV.setText("in.csv");
			frame.jTextFieldDB.setText(new File(tmp.getRoot(), "none.plsloc").getPath());
			frame.StartButton.doClick();
			assertTrue(closer.await(plstoolsI18n.getString("NotExistPlslocFileErrorMessage"), 5000));
			frame.jTextFieldDB.setText(db.getPath());
			frame.isLog.setSelected(true);
			frame.jTextFieldLogFile.setText("");
			frame.StartButton.doClick();
			assertTrue(closer.await(plstoolsI18n.getString("LogFileNotDesignatedErrorMessage"), 5000));
		} finally {
			closer.close();
		}
		// After every refusal Start stays enabled and Cancel stays disabled.
		assertTrue(frame.StartButton.isEnabled());
		assertFalse(frame.jButtonCancel.isEnabled());
		frame.dispose();
	}

	@Test
	public void savedSettingsAreLoadedByTheNextWindow() throws Exception {
		plstoolsI18n.loadResourceBundle();
		CSVDirectFrame frame = new CSVDirectFrame();
		frame.jTextFieldCheckInterval.setText("30");
		frame.jTextFieldInputCSV.setText("in.csv");
		frame.jTextFieldDB.setText("db.plsloc");
		frame.isLog.setSelected(true);
		frame.jTextFieldLogFile.setText("run.log");
		DialogCloser closer = new DialogCloser();
		try {
			// The Save handler is called with a null event and writes the settings to
			// defaultSettingFileName.
			frame.jMenuItemSave_actionPerformed(null);
			assertTrue(closer.await(plstoolsI18n.getString("SaveSettingDone"), 5000));
		} finally {
			closer.close();
		}
		CSVDirectFrame next = new CSVDirectFrame();
		// The settings file is deleted only after the second window has read it, so later windows
		// start without it.
		new File(frame.defaultSettingFileName).delete();
		assertEquals("30", next.jTextFieldCheckInterval.getText());
		assertEquals("in.csv", next.jTextFieldInputCSV.getText());
		assertEquals("db.plsloc", next.jTextFieldDB.getText());
		assertTrue(next.isLog.isSelected());
		// A ticked log box also enables the log-name field.
		assertTrue(next.jTextFieldLogFile.isEnabled());
		assertEquals("run.log", next.jTextFieldLogFile.getText());
		frame.dispose();
		next.dispose();
	}
}
