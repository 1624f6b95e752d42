/*
 * Launches the csvdirectr window in the same way as csvdirect.CSVDirect and reuses that class's
 * centring show method.
 */
package agcc.tools.csvdirectr;

import agcc.tools.i18n.plstoolsI18n;

import javax.swing.UIManager;

/**
 * アプリケーションクラス
 */
public class CSVDirect {

  public CSVDirect(boolean isAutoStart) {
    CSVDirectFrame frame = new CSVDirectFrame(isAutoStart);
    Property.frame = frame;
    agcc.tools.csvdirect.CSVDirect.show(frame);
  }

  //Main method
  public static void main(String[] args) {
    plstoolsI18n.loadResourceBundle();
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // args.length is checked first, so running with no arguments gives false instead of throwing.
    new CSVDirect(args.length > 0 && args[0].equals("-start"));
  }
}
