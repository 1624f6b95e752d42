package agcc.tools.samplecsvmaker2;

import static org.junit.Assert.*;

import java.io.File;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleReadWriteCSVMaker2Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void goWritesCsvFilesAndGoAgainStops() throws Exception {
		File folder = tmp.newFolder("csv");
		SampleReadWriteCSVMaker2 maker = new SampleReadWriteCSVMaker2();
		((JTextField) field(maker, "csvFolderTextField")).setText(folder.getAbsolutePath());
		((JTextField) field(maker, "tagNumTextField")).setText("3");
		((JTextField) field(maker, "sampTimeTextField")).setText("100");
		((JTextField) field(maker, "bufNumTextField")).setText("2");
		((JComboBox) field(maker, "unitComboBox")).setSelectedIndex(1);
		JButton go = (JButton) field(maker, "goButton");

		go.doClick();
		assertTrue(maker.isServicing);
		Thread.sleep(1500);
		go.doClick();
		assertFalse(maker.isServicing);
		assertTrue(folder.list().length > 0);

		int n = folder.list().length;
		Thread.sleep(600);
		assertEquals(n, folder.list().length);
		maker.dispose();
	}
}
