package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.ReadMinMaxFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Stand-in for the maker's database library (not in this repository): reads the description of a
 * database that com.welnorel.dbmaker made, starting from its .plsloc file
 * (.plsloc -> DBRoutePath -> trendgraph.inf -> layerdata.inf, tagminmax/default.csv, time files).
 */
public class dBProp {

  public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

  public String dataBaseName;
  public String dataBaseRouteDirectory;
  /** layerdata folder, ending with a separator */
  public String dataBaseDirectory;
  public String channelFileName;
  public String timeInfoFileName;
  public String lastTimeInfoFileName;
  public boolean isMsec = false;
  public boolean isCustmizeTimeType = false;
  /** layer-1 sampling time: seconds, or milliseconds for a msec database */
  public int samplingTime;
  public int[] dataDrawSizeOfLayer;
  public String[] tagName;
  public String[] channelName;
  public Date startDateOfDataBase;
  public Date latestDateOfDataBase;

  private int[] samplingTimeOfLayer;
  private String[] dataDirectoryOfLayer;

  /**
   * @throws IllegalArgumentException when the database cannot be read
   */
  public dBProp(String plslocPath) {
    try {
      load(plslocPath);
    } catch (Exception e) {
      throw new IllegalArgumentException(plslocPath, e);
    }
  }

  private void load(String plslocPath) throws Exception {
    HashMap loc = readKeyValues(new File(plslocPath));
    dataBaseName = (String) loc.get("PleasureDBName");
    dataBaseRouteDirectory = (String) loc.get("DBRoutePath");
    HashMap trend = readKeyValues(new File(dataBaseRouteDirectory, (String) loc.get("TrendInfoFile")));
    dataBaseDirectory = new File(dataBaseRouteDirectory, (String) trend.get("directoryofdata")).getPath() + File.separator;
    channelFileName = new File(dataBaseRouteDirectory, (String) trend.get("filenameofminmaxdata")).getPath();
    timeInfoFileName = new File(dataBaseRouteDirectory, (String) trend.get("timeinfofilename")).getPath();
    lastTimeInfoFileName = new File(dataBaseRouteDirectory, (String) trend.get("lasttimeinfofilename")).getPath();
    isMsec = "msec".equals(trend.get("timeunit"));

    Vector rows = readLines(new File(dataBaseRouteDirectory, (String) trend.get("layerdatainfofile")));
    int layers = rows.size() - 1;
    samplingTimeOfLayer = new int[layers];
    dataDrawSizeOfLayer = new int[layers];
    dataDirectoryOfLayer = new String[layers];
    for (int i = 0; i < layers; i++) {
      String[] f = ((String) rows.elementAt(i + 1)).split(",");
      dataDirectoryOfLayer[i] = f[0].trim() + File.separator;
      samplingTimeOfLayer[i] = Integer.parseInt(f[1].trim());
      dataDrawSizeOfLayer[i] = Integer.parseInt(f[2].trim());
    }
    samplingTime = samplingTimeOfLayer[0];

    ReadMinMaxFile rmmf = new ReadMinMaxFile(channelFileName);
    if (rmmf.tagName == null) throw new Exception(channelFileName);
    tagName = rmmf.tagName;
    channelName = rmmf.channelName;

    try {
      loadTimeInfo();
    } catch (Exception e) {
      // a database nothing was written to has no start date yet
    }
  }

  /**
   * Reads the start date (time.inf) and the latest written date (lasttime.inf).
   * @throws Exception when the database has no start date yet
   */
  public boolean loadTimeInfo() throws Exception {
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    startDateOfDataBase = sdf.parse((String) readLines(new File(timeInfoFileName)).elementAt(0));
    File last = new File(lastTimeInfoFileName);
    latestDateOfDataBase = last.exists() ? sdf.parse((String) readLines(last).elementAt(0)) : startDateOfDataBase;
    return true;
  }

  public String[] getTagName() {
    return tagName;
  }

  public int[] getSamplingTime() {
    return samplingTimeOfLayer;
  }

  public int[] getDataDrawSizeOfLayer() {
    return dataDrawSizeOfLayer;
  }

  public String[] getDataDirectoryOfLayer() {
    return dataDirectoryOfLayer;
  }

  private static Vector readLines(File file) throws Exception {
    Vector v = new Vector();
    BufferedReader br = new BufferedReader(new FileReader(file));
    try {
      String line;
      while ((line = br.readLine()) != null) {
        if (!line.trim().equals("")) v.addElement(line.trim());
      }
    } finally {
      br.close();
    }
    return v;
  }

  private static HashMap readKeyValues(File file) throws Exception {
    HashMap map = new HashMap();
    Vector lines = readLines(file);
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.elementAt(i);
      int comma = line.indexOf(',');
      if (comma > 0) map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
    }
    return map;
  }
}
