/*
 * Shows the wizard's opening window and starts a stand-alone run: both constructors set
 * Property.isStandAloneMode to true. The window has a title image, two messages and buttons that
 * either leave or move on. Next hides this frame and opens a new SimpleDBMakerFrame, which is
 * registered in Property.simpledbmaker so later frames can find it. Cancel and the window close
 * button end the JVM with status 1 in stand-alone mode and only hide the frame otherwise.
 */
package com.welnorel.dbmaker;

import agcc.tools.i18n.plstoolsI18n;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class DBMakerStartFrame
    extends PFrame {
  ImageIcon image1;

  JButton cancelButton = new JButton();
  JButton nextButton = new JButton();
  JLabel jLabel10 = new JLabel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  JLabel imageLabel = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  public DBMakerStartFrame() {
    super("DBMaker Wizard");
    // Setting the flag here means every frame opened later in this wizard exits the JVM instead of
    // hiding itself when closed or cancelled.
    Property.isStandAloneMode = true;
    //plstoolsのプロパティ拡張
    plstoolsI18n.loadResourceBundle();

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DBMakerStartFrame(boolean isStandAlone) {
    // Delegates all setup to the no-argument constructor; the boolean argument is not read, and
    // the mode is set to true either way.
    this();
    //plstoolsのプロパティ拡張
    plstoolsI18n.loadResourceBundle();

    Property.isStandAloneMode = true;
  }

  /**
   * メインメソッド
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    try {
      // If the system look and feel can't be set, the error is only printed and Swing keeps its
      // default look.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    DBMakerStartFrame dbmf = new DBMakerStartFrame(true);
    dbmf.setVisible(true);
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory
                                     .createEtchedBorder(Color.white,
        new Color(156, 156, 158)), plstoolsI18n.getString("DatabaseMake"));
    this.setSize(new Dimension(576, 380));
    // The image is looked up next to this class on the classpath.
    image1 = new ImageIcon(DBMakerStartFrame.class.
                           getResource("dbmaketitle1.jpg"));
    imageLabel.setIcon(image1);
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    // A null layout, so every component relies on the absolute bounds below and on the fixed,
    // non-resizable frame size.
    this.getContentPane().setLayout(null);
    cancelButton.setBounds(new Rectangle(177, 308, 93, 25));
    cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    cancelButton.setText(plstoolsI18n.getString("Cancel"));
    cancelButton.addActionListener(new
                                   DBMakerStartFrame_cancelButton_actionAdapter(this));
    nextButton.setBounds(new Rectangle(311, 308, 89, 25));
    nextButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    nextButton.setText(plstoolsI18n.getString("Next"));
    nextButton.addActionListener(new
                                 DBMakerStartFrame_nextButton_actionAdapter(this));
    jLabel10.setText("jLabel10");
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(12, 16, 538, 274));
    jPanel1.setLayout(null);
    imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    imageLabel.setBounds(new Rectangle(12, 36, 251, 210));
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
    jLabel1.setToolTipText("");
    jLabel1.setText(plstoolsI18n.getString("PleasureDBMakeMessage"));
    jLabel1.setBounds(new Rectangle(275, 59, 251, 15));
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
    jLabel2.setForeground(Color.red);
    jLabel2.setText(plstoolsI18n.getString("TaglistFileNeedMessage"));
    jLabel2.setBounds(new Rectangle(276, 118, 240, 15));
    this.getContentPane().add(jPanel1, null);
    jPanel1.add(imageLabel, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel1, null);
    this.getContentPane().add(nextButton, null);
    this.getContentPane().add(cancelButton, null);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    // The size is clamped to the screen only to compute the centring position; the frame itself
    // keeps its set size.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    // Example: on a 1920x1080 screen the 576x380 frame is placed at (672, 350).
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }

  /**
   * Windowイベントを処理。
   * WINDOW_CLOSINGの場合終了時モードに従ってSystem.exitを使うか判断する。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      int retval = JOptionPane.showConfirmDialog(this,
                                                 plstoolsI18n.getString(
          "IsOver"),
                                                 "Confirm",
                                                 JOptionPane.YES_NO_OPTION);
      if (retval != JOptionPane.YES_OPTION) {
        return;
      }
      if (Property.isStandAloneMode) {
        System.exit(1);
      }
      else {
        this.setVisible(false);
      }
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    //stand aloneで起動しているか判定
    if (Property.isStandAloneMode) {
      // Unlike closing the window, Cancel ends or hides at once, with no confirmation.
      System.exit(1);
    }
    else {
      this.setVisible(false);
    }
  }

  void nextButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    // Each click builds a new frame and replaces whatever was stored in Property.simpledbmaker
    // before.
    SimpleDBMakerFrame simpledbmaker = new SimpleDBMakerFrame();
    Property.simpledbmaker = simpledbmaker;
    simpledbmaker.setVisible(true);
  }
}
