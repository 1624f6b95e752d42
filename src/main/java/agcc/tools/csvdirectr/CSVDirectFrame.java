/*
 * Builds the Swing window that sets up and runs a periodic CSV check from four inputs: an interval
 * in seconds, an input CSV file, an output database file and an optional log file. Starting
 * validates those fields and records the log choice and the cancel flag in the static Property
 * fields. It then starts a ClockTimer for the status-bar clock and a TimerSchedule for the
 * periodic work, and locks the inputs; Stop reverses this. The five settings round-trip through
 * default.ini, one key,value line each in a fixed order, written by the Save menu item and read
 * back on construction.
 */
package agcc.tools.csvdirectr;

import agcc.tools.WindowsInformation;
import agcc.tools.i18n.plstoolsI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Holds the only references to the running ClockTimer and TimerSchedule, so Stop can cancel both.
 */
public class CSVDirectFrame
        extends JFrame {
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton StartButton = new JButton();
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder1;
    JPanel jPanel3 = new JPanel();
    JPanel infoPanel = new JPanel();
    TitledBorder titledBorder2;
    JTextField jTextFieldCheckInterval = new JTextField();
    JLabel jLabel1 = new JLabel();
    JTextField jTextFieldInputCSV = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField jTextFieldDB = new JTextField();
    JButton jButtonRef1 = new JButton();
    JButton jButtonRef2 = new JButton();
    /**
     * Disabled until startTimer succeeds, which keeps the Stop handler from reaching timerschedule
     * and clock while they are still null.
     */
    JButton jButtonCancel = new JButton();
    /**
     * Created anew on each successful start and null before the first one.
     */
    TimerSchedule timerschedule;
    JCheckBox isLog = new JCheckBox();
    WindowsInformation win = new WindowsInformation();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    public JLabel infoLabelLeft = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    public JLabel infoLabelRight1 = new JLabel();
    GridLayout gridLayout2 = new GridLayout();
    /**
     * Public because ClockTimer writes the clock text here through Property.frame.
     */
    public JLabel infoLabelRight2 = new JLabel();
    ClockTimer clock;
    JPanel jPanel6 = new JPanel();
    TitledBorder titledBorder3;
    JTextField jTextFieldLogFile = new JTextField();
    JButton jButtonRef3 = new JButton();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItemSave = new JMenuItem();
    JMenuItem jMenuItemExit = new JMenuItem();
    JMenu jMenuInfo = new JMenu();
    JMenuItem jMenuItemInfo = new JMenuItem();
    /**
     * A relative name, so the settings file is read and written in the process's working
     * directory.
     */
    String defaultSettingFileName = "default.ini";

    /**
     * コンストラクタ
     */
    public CSVDirectFrame() {
        // Lets processWindowEvent receive window events so the close box can end the program.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            // Runs after jbInit because it writes into the fields and check box that jbInit sets
            // up; loaded values replace the empty texts set there.
            defaultSettingLoader();
        } catch (Exception e) {
            // Errors while building are only printed, and the frame is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * 自動的にスタートさせる場合（バッチファイルから）のコンストラクタ
     * @param isAutoStart boolean
     */
    public CSVDirectFrame(boolean isAutoStart) {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            defaultSettingLoader();
            // Auto start uses the values just loaded from default.ini. Without a saved file the
            // interval text is empty, parseInt fails in startTimer, and an error dialog appears
            // instead of a start.
            if (isAutoStart) {
                startEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * コンポーネントのセットアップ
     * @throws Exception
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) this.getContentPane();
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                         plstoolsI18n.getString("TimeSetting"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), plstoolsI18n.getString("InputOutputSetting"));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), plstoolsI18n.getString("LogFile"));
        contentPane.setLayout(borderLayout1);

        this.setJMenuBar(jMenuBar1);
        this.setResizable(false);
        this.setSize(new Dimension(400, 380));
        this.setTitle("CSVDirect");


        // Null layout: every child of jPanel1 and of the titled panels is placed by the absolute
        // setBounds rectangles below, inside a frame fixed at 400 x 380 that cannot be resized.
        jPanel1.setLayout(null);
        StartButton.setBounds(new Rectangle(92, 278, 94, 28));
        StartButton.setText(plstoolsI18n.getString("Start"));
        StartButton.addActionListener(new Frame1_StartButton_actionAdapter(this));
        jPanel2.setBorder(titledBorder1);
        jPanel2.setBounds(new Rectangle(18, 18, 364, 66));
        jPanel2.setLayout(null);
        jPanel3.setBorder(titledBorder2);
        jPanel3.setBounds(new Rectangle(17, 88, 366, 110));
        jPanel3.setLayout(null);
        jTextFieldCheckInterval.setText("");
        jTextFieldCheckInterval.setBounds(new Rectangle(155, 29, 90, 21));
        jLabel1.setText(plstoolsI18n.getString("CSVCheckInterval[sec]"));
        jLabel1.setBounds(new Rectangle(20, 31, 154, 15));
        jTextFieldInputCSV.setText("");
        // Same y as the interval field but inside jPanel3, since bounds are relative to each
        // field's own panel.
        jTextFieldInputCSV.setBounds(new Rectangle(155, 29, 150, 21));
        jLabel2.setText(plstoolsI18n.getString("InputCsvFilename"));
        jLabel2.setBounds(new Rectangle(24, 33, 125, 15));
        jLabel3.setText(plstoolsI18n.getString("OutputDatabase"));
        jLabel3.setBounds(new Rectangle(25, 71, 131, 15));
        jTextFieldDB.setText("");
        jTextFieldDB.setBounds(new Rectangle(155, 71, 151, 21));
        jButtonRef1.setBounds(new Rectangle(313, 28, 40, 23));
        jButtonRef1.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef1.setText(plstoolsI18n.getString("Ref"));
        jButtonRef1.addActionListener(new Frame1_jButtonRef1_actionAdapter(this));
        jButtonRef2.setBounds(new Rectangle(313, 71, 40, 22));
        jButtonRef2.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef2.setText(plstoolsI18n.getString("Ref"));
        jButtonRef2.addActionListener(new Frame1_jButtonRef2_actionAdapter(this));
        jButtonCancel.setBounds(new Rectangle(221, 278, 91, 29));
        jButtonCancel.setEnabled(false);
        jButtonCancel.setText(plstoolsI18n.getString("Stop"));
        jButtonCancel.addActionListener(new Frame1_jButtonCancel_actionAdapter(this));
        // Logging starts off, so jbInit also leaves the log path field and its Ref button disabled
        // to match.
        isLog.setSelected(false);
        isLog.setText(plstoolsI18n.getString("LogFileSave"));
        isLog.setBounds(new Rectangle(13, 23, 140, 23));
        isLog.addActionListener(new DirectWriterFrame_isLog_actionAdapter(this));
        // The status bar is a two-column grid: the left cell holds infoLabelLeft, and the right
        // cell is a second two-column grid with infoLabelRight1 and the clock label
        // infoLabelRight2.
        infoPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        infoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel4.setLayout(borderLayout2);
        infoLabelRight1.setHorizontalAlignment(JLabel.RIGHT);
        // A single space gives the label a text line's height while it shows nothing.
        infoLabelRight1.setText(" ");
        jPanel5.setLayout(gridLayout2);
        infoLabelLeft.setText(" ");
        gridLayout2.setColumns(2);
        infoLabelRight2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel6.setBorder(titledBorder3);
        jPanel6.setBounds(new Rectangle(17, 198, 367, 61));
        jPanel6.setLayout(null);
        jTextFieldLogFile.setEnabled(false);
        jTextFieldLogFile.setEditable(false);
        jTextFieldLogFile.setText("");
        jTextFieldLogFile.setBounds(new Rectangle(154, 21, 150, 21));
        jButtonRef3.setBounds(new Rectangle(313, 21, 41, 21));
        jButtonRef3.setEnabled(false);
        jButtonRef3.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef3.setText(plstoolsI18n.getString("Ref"));
        jButtonRef3.addActionListener(new DirectWriterFrame_jButtonRef3_actionAdapter(this));
        jMenuFile.setText(plstoolsI18n.getString("File"));
        jMenuItemSave.setText(plstoolsI18n.getString("SaveSetting"));
        jMenuItemSave.addActionListener(new DirectWriterFrame_jMenuItemSave_actionAdapter(this));
        jMenuItemExit.setText(plstoolsI18n.getString("Exit"));
        jMenuInfo.setText(plstoolsI18n.getString("Info"));
        jMenuItemInfo.setText(plstoolsI18n.getString("AboutCSVDirect"));
        jMenuItemInfo.addActionListener(new DirectWriterFrame_jMenuItemInfo_actionAdapter(this));
        jMenuItemExit.addActionListener(new DirectWriterFrame_jMenuItemExit_actionAdapter(this));
        contentPane.add(jPanel1, BorderLayout.CENTER);
        contentPane.add(infoPanel, java.awt.BorderLayout.SOUTH);
        infoPanel.add(jPanel4, null);
        jPanel4.add(infoLabelLeft, BorderLayout.CENTER);
        infoPanel.add(jPanel5, null);
        jPanel5.add(infoLabelRight1, null);
        jPanel5.add(infoLabelRight2, null);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(jTextFieldCheckInterval, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(jTextFieldInputCSV, null);
        jPanel3.add(jTextFieldDB, null);
        jPanel3.add(jButtonRef1, null);
        jPanel3.add(jButtonRef2, null);
        jPanel1.add(jPanel6, null);
        jPanel6.add(isLog, null);
        jPanel6.add(jTextFieldLogFile, null);
        jPanel6.add(jButtonRef3, null);
        jPanel1.add(StartButton, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jPanel3, null);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuInfo);
        jMenuBar1.add(jMenuInfo);
        jMenuFile.add(jMenuItemSave);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuItemExit);
        jMenuInfo.add(jMenuItemInfo);
    }

    /**
     * WINDOWのイベント処理
     * @param e WindowEvent
     */
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window ends the whole JVM, which also stops any running timer threads.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    /**
     * Startボタンリスナー
     * @param e ActionEvent
     */
    void StartButton_actionPerformed(ActionEvent e) {
        startEvent();
    }

    /**
     * Shared by the Start button and the auto-start constructor.
     */
    private void startEvent(){
        // The flag is reset before each start, and Stop sets it again.
        Property.isCancelPushed = false;
        startTimer();
    }

    /**
     * タイマー起動してONを押せなくする。
     * 実行内容はTimerScheduleを参照してください。
     * @see TimerSchedule
     */
    public void startTimer() {
        int scanTime;
        //チェックする間隔
        try {
            // Empty or non-numeric text makes parseInt throw, and the exception itself becomes the
            // dialog message. For example, "abc" fails here, while "0" parses but is rejected by
            // the check below.
            scanTime = Integer.parseInt(jTextFieldCheckInterval.getText());
            if (scanTime < 1) {
                //チェック間隔が1秒未満の場合
                JOptionPane.showMessageDialog(this, plstoolsI18n.getString("CheckIntervalInappropriateErrorMessage"),
                                              "Error", JOptionPane.ERROR_MESSAGE);
                // Returns with nothing started and the inputs still editable, with focus on the
                // field to correct.
                jTextFieldCheckInterval.grabFocus();
                return;
            }
        } catch (Exception ee) {
            JOptionPane.showMessageDialog(this, ee, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        //読み込むcsvファイル
        String csvfile = jTextFieldInputCSV.getText().trim();
        //出力DB
        String plsloc = jTextFieldDB.getText().trim();
        //ログファイル保存
        Property.isLogMake = isLog.isSelected();
        // These Property values are stored before the checks below, so they change even when a
        // later check rejects the start.
        Property.logFileName = jTextFieldLogFile.getText().trim();
        // Only emptiness is checked for the CSV name; unlike the database path, the CSV file is
        // not required to exist at start.
        if (csvfile.trim().equals("")) {
            //読み込むcsvファイル名が空の場合
            JOptionPane.showMessageDialog(this, plstoolsI18n.getString("CsvFileNotInputErrorMessage"), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            jTextFieldInputCSV.grabFocus();
            return;
        }

        File file2 = new File(plsloc);
        if (!file2.exists()) {
            //ファイルがない場合
            JOptionPane.showMessageDialog(this, plstoolsI18n.getString("NotExistPlslocFileErrorMessage"), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            jTextFieldDB.grabFocus();
            return;
        }

        // Uses the trimmed name, so a name made only of spaces counts as missing.
        if (Property.isLogMake && Property.logFileName.equals("")) {
            //ログファイル名が指定されていない場合
            JOptionPane.showMessageDialog(this, plstoolsI18n.getString("LogFileNotDesignatedErrorMessage"), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            jTextFieldLogFile.grabFocus();
            return;
        }
        // A fresh ClockTimer on each run, because Stop cancelled the previous one's Timer, which
        // cannot be reused.
        clock = new ClockTimer();
        clock.startTimer();

        // scanTime is the validated interval in whole seconds, at least 1; the log flag is read
        // again from the check box.
        timerschedule = new TimerSchedule(csvfile,
                                          plsloc, scanTime,
                                          isLog.isSelected());
        timerschedule.startTimer();
        //スタートボタンを押せなくし、グレーアウト
        StartButton.setEnabled(false);
        //キャンセルボタンが押せるように
        jButtonCancel.setEnabled(true);

        // Locks every input while running; Stop calls this with true to unlock them.
        setAllComponentsEnabled(false);
    }

    /**
     * 入力部の各要素の編集可否をまとめて切り替える
     * @param enabled boolean
     */
    private void setAllComponentsEnabled(boolean enabled) {
        jTextFieldCheckInterval.setEditable(enabled);
        jTextFieldCheckInterval.setEnabled(enabled);

        jTextFieldInputCSV.setEditable(enabled);
        jTextFieldInputCSV.setEnabled(enabled);

        jTextFieldDB.setEditable(enabled);
        jTextFieldDB.setEnabled(enabled);

        // The log path field is only unlocked when logging is checked, matching
        // isLog_actionPerformed.
        jTextFieldLogFile.setEditable(enabled && isLog.isSelected());
        jTextFieldLogFile.setEnabled(enabled && isLog.isSelected());

        isLog.setEnabled(enabled);
    }

    /**
     * INPUT CSVファイル参照ボタンリスナー
     * @param e ActionEvent
     */
    void jButtonRef1_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.showOpenDialog(this);
        // Only a non-null selection overwrites the field; otherwise the old text stays.
        if (fc.getSelectedFile() != null) {
            jTextFieldInputCSV.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * OUTPUT DB参照ボタンリスナー
     * @param e ActionEvent
     */
    void jButtonRef2_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        String folder = win.getPleasureInstallFolder();
        // Opens in the location subfolder of the folder returned by getPleasureInstallFolder.
        fc.setCurrentDirectory(new File(folder + File.separator + "location"));
        fc.showOpenDialog(this);
        if (fc.getSelectedFile() != null) {
            jTextFieldDB.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * タイマー停止リスナー
     * ボタンが押せるようにして入力部の要素をedit可能にする
     * @param e ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // The flag is set before both timers are cancelled. Each start creates new timer objects,
        // so the cancelled ones are never reused.
        Property.isCancelPushed = true;
        //StartボタンONにする
        StartButton.setEnabled(true);
        //CANCELボタン押させなくする
        jButtonCancel.setEnabled(false);
        //タイマー停止
        timerschedule.cancel();
        clock.cancel();
        //各種もろもろ押せるようにする
        setAllComponentsEnabled(true);
    }

    /**
     * ログファイル参照ボタンリスナー
     * @param e ActionEvent
     */
    void jButtonRef3_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        String folder = win.getPleasureInstallFolder();
        // Starts in the same location subfolder as the database chooser.
        fc.setCurrentDirectory(new File(folder + java.io.File.separator + "location"));
        fc.showOpenDialog(this);
        if (fc.getSelectedFile() != null) {
            jTextFieldLogFile.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * ログファイル保存チェックボックスリスナー
     * @param e ActionEvent
     */
    void isLog_actionPerformed(ActionEvent e) {
        //オプション「ログファイル保存」チェックボックス
        jTextFieldLogFile.setEditable(isLog.isSelected());//チェックされているかのメソッド;
        jTextFieldLogFile.setEnabled(isLog.isSelected());//チェックされているかのメソッド
        // The Ref button follows the check box too, so a log path can only be picked while logging
        // is on.
        jButtonRef3.setEnabled(isLog.isSelected());
    }

    /**
     * 終了メニューリスナー
     * @param e ActionEvent
     */
    void jMenuItemExit_actionPerformed(ActionEvent e) {
        // Exits without stopping the timers or saving settings, so unsaved edits are lost.
        System.exit(0);
    }

    /**
     * インフォメーションメニューリスナー
     * @param e ActionEvent
     */
    void jMenuItemInfo_actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(this,
                                      "PLEASURE CSVDirect Version1.1\n" +
                                      "Sample Works Inc.\n\n" +
                                      "[Usage]\n" +
                                      "  -start: Auto start service. ",
                                      "Message", JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * デフォルトデータをロードするメソッド
     * 各行は「キー,値」の形式で、下記の順番で読み込む
     * “<CsvCheckInterval[sec]>”,”10”
     * “<CsvFileName>”,”f:¥test¥alarm.csv”
     * “<DBName>”,”f:¥test¥sample.pls”
     * “<isLogSave>”,”false”
     * “<LogFileName>”,”f:¥test¥log.log”
     */
    void defaultSettingLoader() {
        System.out.println("Save");

        File file = new File(defaultSettingFileName);
        // A missing file leaves the empty defaults from jbInit.
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(defaultSettingFileName));
            String line;
            StringTokenizer st;
            // Each line is optional in turn: the method returns at the first missing line and
            // leaves the fields for the later lines unchanged.
            if ( (line = br.readLine()) == null) {
                return;
            }
            System.out.println(line);
            // Splits on commas and drops the key token. The key text is never checked, so values
            // are assigned purely by line position; for example, <CsvCheckInterval[sec]>,10 sets
            // the interval field to 10.
            st = new StringTokenizer(line, ",");
            // An empty line has no token, so nextToken throws; the catch below swallows it and
            // loading stops silently at that line.
            st.nextToken();
            if (st.hasMoreTokens()) {
                jTextFieldCheckInterval.setText(st.nextToken());
            }
            if ( (line = br.readLine()) == null) {
                return;
            }
            System.out.println(line);
            st = new StringTokenizer(line, ",");
            // A path containing a comma keeps only the part before it, so f:\a,b.csv loads as
            // f:\a.
            st.nextToken();
            if (st.hasMoreTokens()) {
                jTextFieldInputCSV.setText(st.nextToken());
            }
            if ( (line = br.readLine()) == null) {
                return;
            }

            st = new StringTokenizer(line, ",");
            st.nextToken();
            if (st.hasMoreTokens()) {
                jTextFieldDB.setText(st.nextToken());
            }
            if ( (line = br.readLine()) == null) {
                return;
            }

            st = new StringTokenizer(line, ",");
            st.nextToken();
            if (st.hasMoreTokens()) {
                // Boolean.valueOf gives true only for the text true, ignoring case; any other
                // value unchecks logging.
                boolean logSave = Boolean.valueOf(st.nextToken()).booleanValue();
                isLog.setSelected(logSave);
                // The dependent log controls are set here directly because setSelected does not
                // fire the check box's action listener.
                jButtonRef3.setEnabled(logSave);
                jTextFieldLogFile.setEditable(logSave);
                jTextFieldLogFile.setEnabled(logSave);
            }
            if ( (line = br.readLine()) == null) {
                return;
            }

            st = new StringTokenizer(line, ",");
            st.nextToken();
            if (st.hasMoreTokens()) {
                jTextFieldLogFile.setText(st.nextToken());
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * デフォルトデータを保存するメソッド
     * 下記の順番で書き込む
     * “<CsvCheckInterval[sec]>”,”10”
     * “<CsvFileName>”,”f:¥test¥alarm.csv”
     * “<DBName>”,”f:¥test¥sample.pls”
     * “<isLogSave>”,”false”
     * “<LogFileName>”,”f:¥test¥log.log”
     * @param e ActionEvent
     */
    void jMenuItemSave_actionPerformed(ActionEvent e) {
        try {
            // FileWriter replaces any existing default.ini, and the five lines are written in the
            // order defaultSettingLoader reads them back.
            PrintWriter pr = new PrintWriter(new BufferedWriter(new
                                FileWriter(defaultSettingFileName)));
            // Field text is written as typed, unvalidated, so an invalid interval can be saved and
            // only fails at the next start.
            pr.println("<CsvCheckInterval[sec]>," + jTextFieldCheckInterval.getText());
            pr.println("<CsvFileName>," + jTextFieldInputCSV.getText());
            pr.println("<DBName>," + jTextFieldDB.getText());
            // isSelected prints as true or false, which Boolean.valueOf reads back on load.
            pr.println("<isLogSave>," + isLog.isSelected());
            pr.println("<LogFileName>," + jTextFieldLogFile.getText());
            // Closing flushes the buffered writer, and the success message only appears after a
            // completed write.
            pr.close();
            JOptionPane.showMessageDialog(this, plstoolsI18n.getString("SaveSettingDone"), "",
                                          JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ee) {
            // Any write error, for example a working directory that cannot be written, is shown as
            // the exception text.
            JOptionPane.showMessageDialog(this, ee, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
