/*
 * Shows the wizard's last step, which summarises the database settings held in the static Property
 * fields and compares the disk space the build needs with what the target drive has free, then
 * builds the database. setInformation fills both text areas and stores the two sizes that
 * StartButton_actionPerformed compares, so it must run before Start is pressed. Start hands the
 * work to a dbMakeThread. That thread calls make on the maker chosen by Property.dbType, writes a
 * .plsloc file and default.inf for the install folder, and then exits or hides the frame. Back,
 * Cancel and the layer dialog all act on the same Property state and maker objects.
 */
package com.welnorel.dbmaker;

import agcc.tools.WindowsInformation;
import agcc.tools.i18n.plstoolsI18n;

import com.welnorel.dbmaker.componentform.JProgressStatusBar;
import com.welnorel.dbmaker.file.AddStringToFileEnd;
import com.welnorel.dbmaker.layerCustom.LayerCustomizeJDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class ConfirmInformationFrame
    extends PFrame {

  JPanel mainPanel = new JPanel();
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder1;
  JTextArea DBSettingInfoTextArea = new JTextArea();
  JTextArea HardDiskCapacityInfoTextArea = new JTextArea();
  JButton BackButton = new JButton();
  JButton CancelButton = new JButton();
  JButton StartButton = new JButton();
  TitledBorder titledBorder2;
  JProgressStatusBar progressStatusbar = new JProgressStatusBar();
  /**
   * Stays null when the native library fails to load, and dbMakeThread.run then works with a null
   * install folder.
   */
  WindowsInformation wininfo;
  /**
   * Both sizes are in MB, cut to one decimal by setInformation and compared in
   * StartButton_actionPerformed; both are 0 until setInformation runs.
   */
  private float freeDiskSize;
  private float requiredDiskSize;
  JButton layerCustomButton = new JButton();

  public ConfirmInformationFrame() {
    super(plstoolsI18n.getString("DBMakerSettingConfirmTitle"));
    //plstoolsのプロパティ拡張
    plstoolsI18n.loadResourceBundle();

    // Without this mask processWindowEvent would not receive the window events that drive the
    // close confirmation.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      wininfo = new WindowsInformation();
    }
    catch (UnsatisfiedLinkError e) {
      // The error is caught instead of being thrown, so a missing native library does not abort
      // construction in embedded mode.
      JOptionPane.showMessageDialog(this,"WinTool.dll can't be loaded.\nCopy wintool.dll to system folder.","Message",JOptionPane.ERROR_MESSAGE);
      // Stand-alone mode ends the JVM with status 1; otherwise the frame is hidden and
      // construction goes on with wininfo still null.
      if(Property.isStandAloneMode) System.exit(1);
      else this.setVisible(false);
    }
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    //dbType 0:秒DB 1:ミリ秒DB
    if (Property.dbType == 1) layerCustomButton.setEnabled(false);
  }

  /**
   * Windowイベントを処理。
   * WINDOW_CLOSINGの場合終了時モードに従ってSystem.exitを使うか判断する。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // The superclass handles the event first; the default close action does nothing (see jbInit),
    // so this confirmation alone decides whether anything closes.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      int retval = JOptionPane.showConfirmDialog(this,
          plstoolsI18n.getString("IsOver"), "Confirm", JOptionPane.YES_NO_OPTION);
      // Any answer other than Yes, including closing the confirm box, leaves the frame open.
      if (retval != JOptionPane.YES_OPTION)
        return;
      if (Property.isStandAloneMode)
        System.exit(1);
      else
        this.setVisible(false);
    }
  }

  /**
   * メインメソッド
   * @param args String[]
   */
  public static void main(String[] args) {
    new ConfirmInformationFrame();
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory
                                     .createEtchedBorder(Color.white,
        new Color(148, 145, 140)), plstoolsI18n.getString("ConfirmInfo"));
    titledBorder2 = new TitledBorder("");
    // Null layouts mean every component is placed by the absolute bounds set below, and the fixed
    // size plus setResizable(false) keep those positions valid.
    mainPanel.setLayout(null);
    jPanel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jPanel2.setBorder(titledBorder1);
    jPanel2.setBounds(new Rectangle(20, 27, 444, 184));
    jPanel2.setLayout(null);
    DBSettingInfoTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
    DBSettingInfoTextArea.setEditable(false);
    DBSettingInfoTextArea.setSelectedTextColor(Color.white);
    DBSettingInfoTextArea
      .setText(plstoolsI18n.getString("DBSettingValue"));
    DBSettingInfoTextArea.setBounds(new Rectangle(21, 37, 195, 116));
    DBSettingInfoTextArea.setBackground(mainPanel.getBackground());
    HardDiskCapacityInfoTextArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
    HardDiskCapacityInfoTextArea.setText(plstoolsI18n.getString("DiskCapacity"));
    HardDiskCapacityInfoTextArea.setBounds(new Rectangle(230, 37, 188, 94));
    HardDiskCapacityInfoTextArea.setBackground(mainPanel.getBackground());
    layerCustomButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
    layerCustomButton.setText(plstoolsI18n.getString("LayerCustomize"));
    layerCustomButton.setBounds(new Rectangle(250, 140, 140, 25));
    layerCustomButton.addActionListener(new
                                        ConfirmInformationFrame_layerCustomButton_actionAdapter(this));
    BackButton.setBounds(new Rectangle(93, 242, 70, 26));
    BackButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    BackButton.setText(plstoolsI18n.getString("GoBack"));
    BackButton.addActionListener(new
                                 ConfirmInformationFrame_BackButton_actionAdapter(this));
    CancelButton.setBounds(new Rectangle(172, 242, 107, 25));
    CancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    CancelButton.setText(plstoolsI18n.getString("Cancel"));
    CancelButton.addActionListener(new
                                   ConfirmInformationFrame_CancelButton_actionAdapter(this));
    StartButton.setBounds(new Rectangle(305, 242, 127, 25));
    StartButton.setFont(new Font("Dialog", Font.PLAIN, 12));

    StartButton.setText(plstoolsI18n.getString("DBMakeStart"));

    StartButton.addActionListener(new
                                  ConfirmInformationFrame_StartButton_actionAdapter(this));
    // The window manager's close button then does nothing by itself, and processWindowEvent
    // decides between exit and hide.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(jPanel2, null);
    jPanel2.add(DBSettingInfoTextArea, null);
    jPanel2.add(HardDiskCapacityInfoTextArea, null);
    jPanel2.add(layerCustomButton, null);
    mainPanel.add(BackButton, null);
    mainPanel.add(CancelButton, null);
    mainPanel.add(StartButton, null);
    // The status bar is configured here but joins the content pane only when Start is pressed.
    progressStatusbar.setLeftMessage("Status:");
    progressStatusbar.setRightMessage("");

    this.setSize(new Dimension(488, 343));
  }

  /**
   * 設定情報を表示する。
   */
  public void setInformation() {
    // Text is cleared before appending, so calling this again replaces the summary instead of
    // adding to it.
    DBSettingInfoTextArea.setText("");
    DBSettingInfoTextArea.append(plstoolsI18n.getString("DBSettingInfoMessage1") + "\n\n");

    DBSettingInfoTextArea.append(plstoolsI18n.getString("DBNameMessage1") + Property.dbName +
                                 "\n");
    DBSettingInfoTextArea.append(plstoolsI18n.getString("DriveNameMessage1") +
                                 Property.driveName + "\n");
    // Units follow the database type: type 0 shows sampling in seconds and the period in days,
    // type 1 shows milliseconds and seconds; any other type shows neither line.
    if (Property.dbType == 0) {
      DBSettingInfoTextArea.append(plstoolsI18n.getString("SamplingTimeMessage1") +
                                   Property.samplingTime +
                                   plstoolsI18n.getString("Second") +
                                   "\n");
      DBSettingInfoTextArea.append(plstoolsI18n.getString(
          "MeasuringPeriodMessage1") +
                                   Property.measurementDate +
                                   plstoolsI18n.getString("Day") +
                                   "\n");
    } else if (Property.dbType == 1) {
      DBSettingInfoTextArea.append(plstoolsI18n.getString(
          "SamplingTimeMessage1") +
                                   Property.samplingTime +
                                   plstoolsI18n.getString("MilliSecond") +
                                   "\n");
      DBSettingInfoTextArea.append(plstoolsI18n.getString(
          "MeasuringPeriodMessage1") +
                                   Property.measurementSec +
                                   plstoolsI18n.getString("Second") +
                                   "\n");
    }

    DBSettingInfoTextArea.append(plstoolsI18n.getString("ChannelNumberMessage1") +
                                 Property.channelNumber + "\n");

    //ハードディスク容量
    HardDiskCapacityInfoTextArea.setText("");
    HardDiskCapacityInfoTextArea.append(plstoolsI18n.getString(
        "DiskCapacityInfo") + "\n\n");

    // Example: 1,739,800 bytes / 1024 / 1024 = 1.6592 MB, then 16.592 truncates to 16 and the
    // value becomes 1.6; truncation, not rounding, makes the shown figure never exceed the
    // computed one.
    requiredDiskSize = getRequiredDiskSpace() / 1024 / 1024; //Mbyteに変換
    requiredDiskSize = ((int)(requiredDiskSize * 10)) / 10f; //小数1桁に切り捨て
    HardDiskCapacityInfoTextArea.append(plstoolsI18n.getString(
        "RequiredDiskCapacity") + requiredDiskSize + "MByte\n");

    File drive = new File(Property.driveName);
    // getUsableSpace returns 0 when the path names no partition, so freeDiskSize becomes 0.0 and
    // Start refuses, because the required size always includes at least 1 MB.
    long usable = drive.getUsableSpace();
    freeDiskSize = usable / 1024f / 1024f; //Mbyteに変換
    freeDiskSize = ((int)(freeDiskSize * 10)) / 10f; //小数1桁に切り捨て
    HardDiskCapacityInfoTextArea.append(plstoolsI18n.getString(
        "EmptyDiskCapacity") + freeDiskSize + "MByte\n");
    HardDiskCapacityInfoTextArea.append("");
  }

  /**
   * Estimates bytes as 4 per sample per tag in layer 0 and 12 per sample per tag in each higher
   * layer, where a layer holds n / LayerMag[i] samples, plus 1 MiB for the management file;
   * unknown dbType values give just that 1 MiB.
   */
  private float getRequiredDiskSpace() {
    float space = 0;
    long n = 0;

    if (Property.dbType == 0) {
      // Example: 1 day at a 1 s sampling time gives n = 86400; with 2 tags, layer 0 alone adds 4 *
      // 86400 * 2 = 691,200 bytes.
      n = Property.measurementDate * 24 * 3600L / Property.samplingTime;
    }
    else if (Property.dbType == 1)
      n = Property.measurementSec * 1000L / Property.samplingTime;

    int kaisou = 0;
    if (Property.dbType == 0) {
      // The layer count and LayerMag come from the maker object, so any values set earlier through
      // the layer dialog are reflected here.
      kaisou = secdbmaker.calcLayerNumber();
      for (int i = 0; i < kaisou; i++) {
        if (i == 0)
          space += 4f * (n / (secdbmaker.LayerMag[i])) * Property.tagName.length;
        else
          space += 4f * (n / (secdbmaker.LayerMag[i])) * Property.tagName.length *
              3f;
      }
    }
    else if (Property.dbType == 1) {
      kaisou = msecdbmaker.calcLayerNumber();
      for (int i = 0; i < kaisou; i++) {
        if (i == 0)
          space += 4f * (n / (msecdbmaker.LayerMag[i])) * Property.tagName.length;
        else
          space += 4f * (n / (msecdbmaker.LayerMag[i])) * Property.tagName.length *
              3f;
      }
    }

    //管理ファイルの追加
    space += 1024 * 1024;

    return space;
  }

  void BackButton_actionPerformed(ActionEvent e) {
    // Only this frame is hidden; the tag and channel frame is shown again if one was registered in
    // Property, and nothing is discarded.
    setVisible(false);
    if (Property.tagandchannelsetting != null)
      Property.tagandchannelsetting.setVisible(true);
  }

  void layerCustomButton_actionPerformed(ActionEvent e) {
    // The dialog is created with this frame as owner; the results are read right after setVisible
    // returns, so the code depends on that call blocking until the dialog closes.
    LayerCustomizeJDialog lcdlg = new LayerCustomizeJDialog(this, true);
    try {

      if (Property.dbType == 0)
        lcdlg.setData(secdbmaker.calcLayerNumber(), secdbmaker.LayerMag, Property.samplingTime);
      else if (Property.dbType == 1)
        lcdlg.setData(msecdbmaker.calcLayerNumber(), msecdbmaker.LayerMag, Property.samplingTime);

      //display
      Dimension frameSize = this.getSize();
      Dimension dialogSize = lcdlg.getSize();
      // Centres the dialog over this frame; a dialog larger than the frame gets a negative offset
      // and extends past its edges.
      lcdlg.setLocation(this.getLocation().x +
                        (frameSize.width - dialogSize.width) / 2,
                        this.getLocation().y +
                        (frameSize.height - dialogSize.height) / 2);
      lcdlg.setVisible(true);
      //set from dialog
      if (Property.dbType == 0) {
        // Only the first layerNumber entries of the maker's LayerMag array are overwritten in
        // place, so entries beyond that count keep their old values.
        secdbmaker.layerNum = lcdlg.layerNumber;
        for (int i = 0; i < lcdlg.layerNumber; i++) {
          secdbmaker.LayerMag[i] = lcdlg.layerMag[i];
        }
      }
      else if (Property.dbType == 1) {
        msecdbmaker.layerNum = lcdlg.layerNumber;
        for (int i = 0; i < lcdlg.layerNumber; i++) {
          msecdbmaker.LayerMag[i] = lcdlg.layerMag[i];
        }
      }

    }
    catch (Exception ee) {
      // Any exception from setting up or reading the dialog is printed and shown, and the maker
      // keeps its previous layer settings.
      ee.printStackTrace();
      JOptionPane.showMessageDialog(this, ee, "", JOptionPane.ERROR_MESSAGE);
    }

  }

  void CancelButton_actionPerformed(ActionEvent e) {
    // The confirm box has no owner, so it is centred on the screen, not on this frame.
    int retval = JOptionPane.showConfirmDialog(null,
        plstoolsI18n.getString("IsOver"), "Message",
        JOptionPane.YES_NO_OPTION);
    if (retval == JOptionPane.YES_OPTION) {
      if (Property.isStandAloneMode)
        System.exit(1);
      else
        this.setVisible(false);
    }
  }

  /**
   * These instance initializers run before the constructor body even though they appear here; each
   * frame has its own pair of makers, and they carry layer settings from the dialog into the
   * build.
   */
  SecDBMaker secdbmaker = new SecDBMaker();
  MilliSecDBMaker msecdbmaker = new MilliSecDBMaker();

  void StartButton_actionPerformed(ActionEvent e) {

    // Both values come from the last setInformation call; on equal sizes the build still goes
    // ahead.
    if (requiredDiskSize > freeDiskSize) {
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,
                                    plstoolsI18n.getString(
                                        "AvailableDiskCapacityNotEnough"),
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Adding the bar to the south edge makes it visible only while a build runs; pressing Start
    // again adds the same component again, which only moves it within the content pane.
    getContentPane().add(progressStatusbar, BorderLayout.SOUTH);

    // The maker for the current database type reports progress through this bar during make.
    if (Property.dbType == 0)
      secdbmaker.setJProgressStatusBar(progressStatusbar);
    else if (Property.dbType == 1)
      msecdbmaker.setJProgressStatusBar(progressStatusbar);

    progressStatusbar.startMonitor();

    // Runs the build off the event dispatch thread so the window and progress bar keep repainting.
    // A Thread object can be started only once, so each build gets a new one.
    dbmakerThread = new dbMakeThread();
    dbmakerThread.start();

  }

  /**
   * Holds an unstarted thread until Start replaces it; run sets it to null when it reaches the
   * end.
   */
  dbMakeThread dbmakerThread = new dbMakeThread();

  /**
   * An inner class, so run reads and writes the frame's makers, wininfo and dbmakerThread
   * directly.
   */
  class dbMakeThread extends Thread {
    public dbMakeThread() {
    }

    public void run() {
      long measurementSec = 0;
      if (Property.dbType == 0) {
        //day -> second
        measurementSec = Property.measurementDate * 24 * 3600L;
        secdbmaker.make(measurementSec, Property.samplingTime,
                        Property.driveName,
                        Property.dbName, Property.tagName, Property.channelName);
      }
      else if (Property.dbType == 1) {
        //second
        measurementSec = Property.measurementSec;
        msecdbmaker.make(measurementSec, Property.samplingTime,
                         Property.driveName,
                         Property.dbName, Property.tagName, Property.channelName);
      }

      // With a null folder, new File(null, "location") resolves to a relative "location" under the
      // working directory.
      String pleasureInstallFolder = wininfo == null ? null : wininfo.getPleasureInstallFolder();
      System.out.println("PleasureInstallFolder="+pleasureInstallFolder);

      new AddStringToFileEnd();
      File locFolder = new File(pleasureInstallFolder, "location");
      // If the location folder is missing, the user may choose the install folder, and location is
      // used, or created, under it. Declining leaves locFolder pointing at the missing folder. Opening the
      // file below then fails, and the catch reports it.
      if (!locFolder.exists()) {
        int retval = JOptionPane.showConfirmDialog(null,
          "PLEASURE location folder is not found. "
          + locFolder.getAbsolutePath()
          + "\nWould you select PLEASURE Install folder.",
          "",
          JOptionPane.YES_NO_OPTION);
        if(retval == JOptionPane.YES_OPTION){
          JFileChooser fc = new JFileChooser();
          fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
          fc.showOpenDialog(null);
          if(fc.getSelectedFile() != null){
            File instFolder = fc.getSelectedFile();
            locFolder = new File(instFolder,"location");
            if(!locFolder.isDirectory() && !locFolder.mkdirs()){
              JOptionPane.showMessageDialog(null,
                 "Can't make location folder. "+locFolder.getAbsolutePath(),"",
                 JOptionPane.ERROR_MESSAGE);
              // Returning here skips the file writing, the finish message and the exit or hide, so
              // the thread ends and the frame stays open.
              return;
            }
          }
        }
      }
      // The location file is named after the database, for example test.plsloc for dbName test.
      File file = new File(locFolder, Property.dbName + ".plsloc");
      // Yes is the default, so a new location file is written without asking and only an existing
      // one needs confirmation.
      int retval = JOptionPane.YES_OPTION;
      if (file.exists()) {
        retval = JOptionPane.showConfirmDialog(null,
            plstoolsI18n.getString("MakeDBOverwriteRegistMessage"),
            "Message",
            JOptionPane.YES_NO_OPTION);
      }
      if (retval == JOptionPane.YES_OPTION) {
        //データ登録
        PrintWriter pr = null;
        // Both files are written in the JVM's default encoding, taken from the file.encoding
        // property.
        String defaultEncode = System.getProperty("file.encoding");
        try {
          pr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new
              FileOutputStream(file), defaultEncode)));
          pr.println("PleasureDBName,"+Property.dbName);
          // driveName is concatenated directly with dbName, so it must already end with a
          // separator: driveName D:\ and dbName test give D:\test\.
          pr.println("DBRoutePath,"+Property.driveName+Property.dbName+File.separator);
          pr.println("TrendInfoFile,trendgraph.inf");
          pr.println("GuiInfoFile,gui.inf");
        }
        catch (Exception ee) {
          JOptionPane.showMessageDialog(null, ee.toString(), "",
                                        JOptionPane.ERROR_MESSAGE);
        } finally{
          if (pr != null) pr.close();
          pr = null;
        }
        
        //現在のデータベースをdefault.infと指定する
        file = new File(locFolder.getParentFile(), "default.inf");
        // default.inf in the install folder that holds location gets the same four lines, which
        // makes this database the default. If the old file cannot be deleted, it is left unchanged
        // and no message is shown.
        boolean isDelete = true;
        if (file.exists()) isDelete = file.delete();
        if(isDelete){
          pr = null;
          try {
            pr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new
                FileOutputStream(file), defaultEncode)));
            pr.println("PleasureDBName,"+Property.dbName);
            pr.println("DBRoutePath,"+Property.driveName+Property.dbName+File.separator);
            pr.println("TrendInfoFile,trendgraph.inf");
            pr.println("GuiInfoFile,gui.inf");
          }catch (Exception ee) {
            JOptionPane.showMessageDialog(null, ee.toString(), "",
                                          JOptionPane.ERROR_MESSAGE);
          } finally{
            if (pr != null) pr.close();
            pr = null;
          }
        }
      }

      // Cleared before the finish message; a later Start press creates a fresh thread anyway.
      dbmakerThread = null;

      JOptionPane.showMessageDialog(null,
           plstoolsI18n.getString("FinishAndExit"),"",
           JOptionPane.INFORMATION_MESSAGE);
      // Stand-alone runs end the JVM with status 1 even after a successful build, and embedded
      // runs only hide the frame.
      if (Property.isStandAloneMode) {
        System.exit(1);
      }
      else {
        setVisible(false);
      }

    }
  }
}
