package testutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import com.welnorel.dbmaker.Property;
import com.welnorel.dbmaker.SecDBMaker;

/**
 * Makes a second database with the wizard's SecDBMaker and registers it as the wizard does.
 */
public class TestDB {

	/** @return the path of the .plsloc file */
	public static String make(File folder, String name, int samplingSec, int days, String... tags) throws Exception {
		Property.samplingTime = samplingSec;
		Property.measurementDate = days;
		String[] channels = new String[tags.length];
		for (int i = 0; i < tags.length; i++) channels[i] = "ch" + (i + 1);
		String drive = folder.getAbsolutePath() + File.separator;
		new SecDBMaker().make(days * 86400L, samplingSec, drive, name, tags, channels);
		File plsloc = new File(folder, name + ".plsloc");
		FileWriter w = new FileWriter(plsloc);
		w.write("PleasureDBName," + name + "\nDBRoutePath," + drive + name + File.separator
				+ "\nTrendInfoFile,trendgraph.inf\nGuiInfoFile,gui.inf\n");
		w.close();
		return plsloc.getAbsolutePath();
	}

	public static List<String> lines(File f) throws Exception {
		List<String> l = new ArrayList<String>();
		BufferedReader br = new BufferedReader(new FileReader(f));
		for (String s; (s = br.readLine()) != null;) l.add(s);
		br.close();
		return l;
	}
}
