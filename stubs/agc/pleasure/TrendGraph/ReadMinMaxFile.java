package agc.pleasure.TrendGraph;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stand-in for the maker's database library (not in this repository): reads a database's
 * tag list file tagminmax/default.csv ("N," then one line "tag","channel" per tag).
 */
public class ReadMinMaxFile {

  public String[] tagName;
  public String[] channelName;

  /**
   * A file that cannot be read is reported and leaves tagName null.
   */
  public ReadMinMaxFile(String path) {
    try {
      BufferedReader br = new BufferedReader(new FileReader(path));
      int n = Integer.parseInt(br.readLine().split(",")[0].trim());
      tagName = new String[n];
      channelName = new String[n];
      for (int i = 0; i < n; i++) {
        String line = br.readLine();
        int cut = line.indexOf("\",\"");
        tagName[i] = unquote(cut < 0 ? line : line.substring(0, cut + 1));
        channelName[i] = cut < 0 ? "" : unquote(line.substring(cut + 2));
      }
      br.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String unquote(String s) {
    s = s.trim();
    if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) return s.substring(1, s.length() - 1);
    return s;
  }
}
