/*
 * Checks the layer and scale files that SecDBMaker and MilliSecDBMaker write. A second make with
 * an existing name must be refused, and dBProp must read a millisecond database back as one.
 */
package com.welnorel.dbmaker;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.tool.accessdatabase.dBProp;
import testutil.TestDB;

public class SecDBMakerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void layersGrowUntilOneHoldsAtMostBorderPoints() throws Exception {
		TestDB.make(tmp.getRoot(), "ten", 120, 3650, "a");
		File db = new File(tmp.getRoot(), "ten");
		List<String> layer = TestDB.lines(new File(db, "layerdata.inf"));
		// There are four layers, each with ten times the sampling time of the one before: 120,
		// 1200, 12000 and 120000.
		assertEquals("4,samplingtime,sizeofdata", layer.get(0));
		// 3650 days at 120 s is 2628000 intervals, so 2628001 points.
		assertEquals("1l,120,2628001", layer.get(1));
		// 315360000 s over 120000 gives 2628 intervals, so 2629 points.
		assertEquals("4l,120000,2629", layer.get(4));
		// Each point takes four bytes in the tag's file.
		assertEquals(2628001L * 4, new File(db, "layerdata/1l/a").length());
		assertTrue(new File(db, "layerdata/4l/max/a").exists());

		List<String> scale = TestDB.lines(new File(db, "scalebuttoninfo.inf"));
		assertEquals("16,title,n,layernumber", scale.get(0));
		// There are sixteen scale buttons; ten years is shown from layer 3 with its 2629 points.
		assertEquals("10years,2629,3", scale.get(1));
		// One day at 120 s on layer 0 is 720 intervals, 721 points; ten minutes is 5 intervals, 6
		// points.
		assertEquals("1day,721,0", scale.get(11));
		assertEquals("10min,6,0", scale.get(16));
	}

	@Test
	public void secondMakeWithTheSameNameIsRefused() throws Exception {
		testutil.DialogCloser closer = new testutil.DialogCloser();
		try {
			TestDB.make(tmp.getRoot(), "twice", 10, 1, "a");
			// With layerdata.inf removed first, its absence afterwards shows the refused make
			// wrote nothing.
			new File(tmp.getRoot(), "twice/layerdata.inf").delete();
			TestDB.make(tmp.getRoot(), "twice", 10, 1, "a");
			assertTrue(closer.await(agcc.tools.i18n.plstoolsI18n.getString("AlreadyExist"), 5000));
		} finally {
			closer.close();
		}
		assertFalse(new File(tmp.getRoot(), "twice/layerdata.inf").exists());
	}

	@Test
	public void milliSecondDatabaseIsReadAsMsec() throws Exception {
		Property.measurementSec = 3600;
		Property.samplingTime = 10;
		MilliSecDBMaker maker = new MilliSecDBMaker();
		// One hour at a sampling of 10 needs three layers.
		assertEquals(3, maker.calcLayerNumber());
		String drive = tmp.getRoot().getAbsolutePath() + File.separator;
		maker.make(3600, 10, drive, "ms", new String[] {"a"}, new String[] {"c"});
		File plsloc = tmp.newFile("ms.plsloc");
		java.io.FileWriter w = new java.io.FileWriter(plsloc);
		// The .plsloc is written by hand because MilliSecDBMaker is called directly.
		w.write("PleasureDBName,ms\nDBRoutePath," + drive + "ms" + File.separator + "\nTrendInfoFile,trendgraph.inf\n");
		w.close();
		dBProp prop = new dBProp(plsloc.getAbsolutePath());
		assertTrue(prop.isMsec);
		assertEquals(10, prop.samplingTime);
		// Here the sampling counts in milliseconds: 3600000 / 10 = 360000 intervals, so 360001
		// points. One hour on layer 2, at 1000 ms, is 3601 points.
		assertEquals(360001, prop.dataDrawSizeOfLayer[0]);
		assertEquals("1hour,3601,2", TestDB.lines(new File(drive + "ms", "scalebuttoninfo.inf")).get(1));
	}
}
