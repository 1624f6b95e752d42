/*
 * Starts the DSV import tool: loads the i18n bundle, applies the system look and feel, then builds
 * the frame.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import agcc.tools.i18n.plstoolsI18n;

import javax.swing.UIManager;

/**
 * アプリケーションクラス
 */
public class DSVDirect {

  public DSVDirect() {
    DSVDirectFrame frame = new DSVDirectFrame();
    // Assigned before show so code that reads Property.frame finds this window.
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
    new DSVDirect();
  }
}
