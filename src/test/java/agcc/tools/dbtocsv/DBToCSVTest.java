/*
 * Writes samples with WriteDataToDB2, then checks two things. DBToCSV must export them at their
 * times, and its date check must refuse ranges the database cannot serve. The private
 * designateDateCheck is reached by reflection, and DialogCloser catches its error dialogs.
 */
package agcc.tools.dbtocsv;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.dBProp;
import agcc.tools.i18n.plstoolsI18n;
import testutil.DialogCloser;
import testutil.TestDB;

public class DBToCSVTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	String plsloc;

	@Before
	public void writeTwoSamples() throws Exception {
		plstoolsI18n.loadResourceBundle();
		plsloc = TestDB.make(tmp.getRoot(), "db", 10, 1, "T1", "T2");
		WriteDataToDB2 w = new WriteDataToDB2(plsloc);
		// The first write sets the database start at 10:00:00, and the two T1 values fill 10:00:00
		// and 10:00:10.
		w.setWriteStartDate(sdf.parse("2024/01/15 10:00:00"));
		assertTrue(w.addData(new float[] {1.5f, 2.5f}, "T1"));
		w.setWriteStartDate(sdf.parse("2024/01/15 10:00:10"));
		// T2 gets one value at 10:00:10, which becomes the latest date.
		assertTrue(w.addData(new float[] {7f}, "T2"));
	}

	@Test
	public void writtenValuesComeBackAtTheirTimes() throws Exception {
		List<String> rows = TestDB.export(plsloc, "2024/01/15 10:00:00", "2024/01/15 10:00:20");
		assertEquals(3, rows.size());
		assertEquals("2024/01/15 10:00:00,1.5,-9999.0", rows.get(0));
		assertEquals("2024/01/15 10:00:10,2.5,7.0", rows.get(1));
		// Slots that were never written read back as -9999.0.
		assertEquals("2024/01/15 10:00:20,-9999.0,-9999.0", rows.get(2));
		dBProp prop = new dBProp(plsloc);
		assertEquals("2024/01/15 10:00:10", sdf.format(prop.latestDateOfDataBase));
	}

	@Test
	public void datesOutsideTheDatabaseAreRefused() throws Exception {
		DBToCSV d = new DBToCSV();
		d.dbprop = new dBProp(plsloc);
		Method check = DBToCSV.class.getDeclaredMethod("designateDateCheck", Date.class, Date.class);
		check.setAccessible(true);
		DialogCloser closer = new DialogCloser();
		try {
			// One day at 10 s spans 10:00:00 to 10:00:00 the next day, so the full span is
			// accepted.
			assertTrue((Boolean) check.invoke(d, sdf.parse("2024/01/15 10:00:00"), sdf.parse("2024/01/16 10:00:00")));
			// An end before the start gives ErrorMessage1.
			assertFalse((Boolean) check.invoke(d, sdf.parse("2024/01/15 10:00:10"), sdf.parse("2024/01/15 10:00:00")));
			assertTrue(closer.await(plstoolsI18n.getString("ErrorMessage1"), 5000));
			// A start one second before the database start gives ErrorMessage2.
			assertFalse((Boolean) check.invoke(d, sdf.parse("2024/01/15 09:59:59"), sdf.parse("2024/01/15 10:00:00")));
			assertTrue(closer.await(plstoolsI18n.getString("ErrorMessage2"), 5000));
			// An end one second past the database end gives ErrorMessage3.
			assertFalse((Boolean) check.invoke(d, sdf.parse("2024/01/15 10:00:00"), sdf.parse("2024/01/16 10:00:11")));
			assertTrue(closer.await(plstoolsI18n.getString("ErrorMessage3"), 5000));
		} finally {
			closer.close();
		}
	}
}
