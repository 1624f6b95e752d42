/*
 * Drives the sample CSV maker through its private fields, which are read by reflection. Go starts
 * writing timed rows into a folder, and a second Go stops it. getDataOfExistingCSV returns the
 * values of one line of an existing CSV on each call.
 */
package agcc.tools.samplecsvmaker2;

import static org.junit.Assert.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.TestDB;

public class SampleReadWriteCSVMaker2Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * getDeclaredField on the runtime class finds only fields declared by that class itself, not
	 * inherited ones.
	 */
	private Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void goWritesRowsOfTheChosenDateAndChannelsOneSamplingApartAndGoAgainStops() throws Exception {
		File folder = tmp.newFolder("csv");
		// The settings are three tags at 1 s sampling with error files off. Date-format entry 1 is
		// expected to write dates as MM/dd/yyyy hh:mm:ss a.
		SampleReadWriteCSVMaker2 maker = new SampleReadWriteCSVMaker2();
		((JTextField) field(maker, "csvFolderTextField")).setText(folder.getAbsolutePath());
		((JTextField) field(maker, "tagNumTextField")).setText("3");
		((JTextField) field(maker, "sampTimeTextField")).setText("1");
		((JTextField) field(maker, "bufNumTextField")).setText("2");
		((JCheckBox) field(maker, "isErrorCSVFileMakeJCheckbox")).setSelected(false);
		((JComboBox) field(maker, "dateFormatJComboBox")).setSelectedIndex(1);
		JButton go = (JButton) field(maker, "goButton");

		go.doClick();
		assertTrue(maker.isServicing);
		// About two and a half seconds of running should give at least two rows.
		Thread.sleep(2500);
		go.doClick();
		assertFalse(maker.isServicing);
		String[] files = folder.list();
		assertTrue(files.length > 0);
		// File names are sorted so that rows from several files join in write order.
		Arrays.sort(files);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		List<String> rows = new ArrayList<String>();
		for (String name : files) rows.addAll(TestDB.lines(new File(folder, name)));
		assertTrue(rows.size() >= 2);
		for (int i = 0; i < rows.size(); i++) {
			String[] v = rows.get(i).split(",");
			// Each row holds a date and three values.
			assertEquals(rows.get(i), 4, v.length);
			for (int j = 1; j < 4; j++) Float.parseFloat(v[j]);
			if (i > 0) {
				// Neighbouring rows lie exactly one sampling period, 1000 ms, apart.
				assertEquals(1000, sdf.parse(v[0]).getTime() - sdf.parse(rows.get(i - 1).split(",")[0]).getTime());
			}
		}

		int n = folder.list().length;
		// After the stop, no new file may appear for more than two periods.
		Thread.sleep(2200);
		assertEquals(n, folder.list().length);
		maker.dispose();
	}

	@Test
	public void anExistingCsvLineThatIsBlankOrMissingGivesBlankValues() throws Exception {
		SampleReadWriteCSVMaker2 maker = new SampleReadWriteCSVMaker2();
		// tagNum sets how many values each call returns.
		maker.tagNum = 2;
		JTextField source = (JTextField) field(maker, "existingCSVFileTextField");
		source.setText(TestDB.write(new File(tmp.getRoot(), "a.csv"), "\n2024/01/15 10:00:00,1,2\n").getPath());
		// The blank first line gives -9999 for both tags, and the next call reads the following
		// line.
		assertArrayEquals(new float[] {-9999f, -9999f}, maker.getDataOfExistingCSV(), 0f);
		assertArrayEquals(new float[] {1f, 2f}, maker.getDataOfExistingCSV(), 0f);
		source.setText(TestDB.write(new File(tmp.getRoot(), "empty.csv"), "").getPath());
		// An empty file also gives -9999 values.
		assertArrayEquals(new float[] {-9999f, -9999f}, maker.getDataOfExistingCSV(), 0f);
		maker.dispose();
	}
}
