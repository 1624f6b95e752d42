/*
 * Steps the database maker wizard through its four pages by pressing their buttons, then checks
 * the database it makes and registers. The wizard finds its install folder through the
 * wintool.Location system property and shares its pages through static Property fields. A second
 * build from the last page points that property at a missing folder. The database then goes into
 * the folder picked in the file chooser.
 */
package com.welnorel.dbmaker;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.tool.accessdatabase.dBProp;
import testutil.DialogCloser;

public class DBMakerWizardTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void wizardMakesAndRegistersASecondDatabase() throws Exception {
		File install = tmp.newFolder("install");
		new File(install, "location").mkdir();
		File drive = tmp.newFolder("drive");
		System.setProperty("wintool.Location", install.getAbsolutePath());
		// Pages left in Property by an earlier run are cleared so this run builds fresh ones.
		Property.tagandchannelsetting = null;
		Property.confirm = null;

		DBMakerStartFrame page1 = new DBMakerStartFrame();
		// hide the finished wizard instead of ending the JVM
		Property.isStandAloneMode = false;
		page1.nextButton_actionPerformed(null);
		SimpleDBMakerFrame page2 = Property.simpledbmaker;
		// The temporary folder is added and chosen as the drive so the database is made inside it.
		page2.DriveNameComboBox.addItem(drive.getAbsolutePath() + File.separator);
		page2.DriveNameComboBox.setSelectedItem(drive.getAbsolutePath() + File.separator);
		page2.DBNameTextField.setText("plant");
		page2.SamplingTimeJComboBox.setSelectedItem("10");
		// One day of storage at 10 s sampling.
		page2.ShuurokuKikanTextField.setText("1");
		page2.NextButton.doClick();

		TagAndChannelSettingFrame page3 = Property.tagandchannelsetting;
		assertTrue(page3.isVisible());
		page3.NumberItemsJComboBox.setSelectedItem("2");
		page3.channeltable.setValueAt("T1", 0, 1);
		page3.channeltable.setValueAt("ch1", 0, 2);
		page3.channeltable.setValueAt("T2", 1, 1);
		page3.channeltable.setValueAt("ch2", 1, 2);
		page3.NextButton.doClick();

		ConfirmInformationFrame page4 = Property.confirm;
		// Back returns to the tag page, and Next then builds the confirm page again.
		page4.BackButton.doClick();
		assertTrue(page3.isVisible());
		page3.NextButton.doClick();

		DialogCloser closer = new DialogCloser();
		try {
			page4.StartButton.doClick();
			// Building may take a while, hence the twenty-second wait for the finish message.
			assertTrue(closer.await(agcc.tools.i18n.plstoolsI18n.getString("FinishAndExit"), 20000));
		} finally {
			closer.close();
		}

		// The database is registered as plant.plsloc in the location folder, with default.inf in
		// the install folder.
		File plsloc = new File(install, "location" + File.separator + "plant.plsloc");
		assertTrue(plsloc.exists());
		assertTrue(new File(install, "default.inf").exists());
		dBProp prop = new dBProp(plsloc.getAbsolutePath());
		assertEquals("plant", prop.dataBaseName);
		assertArrayEquals(new String[] {"T1", "T2"}, prop.tagName);
		assertArrayEquals(new String[] {"ch1", "ch2"}, prop.channelName);
		assertEquals(10, prop.samplingTime);
		// One day at 10 s is 8640 intervals, so the first layer has 8641 points.
		assertEquals(8641, prop.dataDrawSizeOfLayer[0]);
		assertFalse(prop.isMsec);
		// No data has been written, so the start date is unset.
		assertNull(prop.startDateOfDataBase);

		// built again from the same page, into a chosen install folder that holds location already
		File chosen = tmp.newFolder("chosen");
		new File(chosen, "location").mkdir();
		// The property now names a folder that does not exist.
		System.setProperty("wintool.Location", new File(tmp.getRoot(), "missing").getAbsolutePath());
		closer = new DialogCloser();
		// With choose set, the closer answers message dialogs Yes and makes the file chooser pick
		// the chosen folder.
		closer.choose = chosen;
		try {
			page4.StartButton.doClick();
			assertTrue(closer.await(agcc.tools.i18n.plstoolsI18n.getString("FinishAndExit"), 20000));
		} finally {
			closer.close();
		}
		assertTrue(new File(chosen, "location" + File.separator + "plant.plsloc").exists());
		assertTrue(new File(chosen, "default.inf").exists());
	}
}
