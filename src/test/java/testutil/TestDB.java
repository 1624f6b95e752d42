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

	/** Exports the samples between two dates with DBToCSV and returns its rows. */
	public static List<String> export(String plsloc, String from, String to) throws Exception {
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		File out = File.createTempFile("export", ".csv");
		new agcc.tools.dbtocsv.DBToCSV().saveCSV(plsloc, sdf.parse(from), sdf.parse(to), out.getPath());
		List<String> rows = lines(out);
		out.delete();
		return rows;
	}

	/** Writes text into a new file, making its folder. */
	public static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** Waits until the file is gone; false after millis. */
	public static boolean awaitGone(File f, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (f.exists() && System.currentTimeMillis() < end) Thread.sleep(50);
		return !f.exists();
	}
}
