/*
 * Starts the CSVDirect window. main loads the string bundle and the system look and feel, then the
 * constructor builds the frame, publishes it in Property.frame and shows it centred.
 */
package agcc.tools.csvdirect;

import agcc.tools.i18n.plstoolsI18n;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * アプリケーションクラス
 */
public class CSVDirect {

  public CSVDirect() {
    CSVDirectFrame frame = new CSVDirectFrame();
    // Property.frame is set before showing, because the timers write their status through it.
    Property.frame = frame;
    show(frame);
  }

  /**
   * 中央に配置して表示する（csvdirectr、DSVDirectの起動でも使う）
   */
  public static void show(JFrame frame) {
    frame.validate();
    //ウィンドウを中央に配置
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // The clamp changes only the position calculation, not the frame's size. Example: a 1200-wide
    // frame on a 1024-wide screen is placed at x=0.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  //Main method
  public static void main(String[] args) {
    // The bundle is loaded first, because plstoolsI18n returns bare keys until it has been loaded.
    plstoolsI18n.loadResourceBundle();
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    new CSVDirect();
  }
}
