/*
 * A Swing window that reads a range of channels from a networked recorder through DXAccess and
 * shows each reading in a table and in the monitor frame. It can also write every reading, or
 * every Nth reading, to one or two databases through WriteDataToDB2. Start, from the button or the
 * run toggle, reads the form, connects and starts a 50 ms timer. Each tick runs taskEvent and
 * record once the sampling period has passed. Stopping halts the timer, disconnects, drops both
 * writers and unlocks the form. Settings and tag names live in a properties file that is loaded at
 * construction and saved on start, on the save button and on exit.
 */
package agcc.device.yokogawa.dx;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.dBProp;

import agcc.device.yokogawa.i18n.I18n;
import agcc.tools.WindowsInformation;
import agcc.monitor.beans.MonitorJFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

/**
 * 
 * Yokogawa DX@ MV@ D@ configured by Ethernet. <BR>
 * This is a sample application program.
 * 
 */
public class DXSampleApplicationFrame extends JFrame { // ウィンドウを作るので、Frameの継承が必要です。

	/** フレームに乗っているコンテナ */
	JPanel contentPane;

	/** メニューバー（ファイルやヘルプ） */
	JMenuBar jMenuBar1 = new JMenuBar();

	/** ファイルメニュー */
	JMenu jMenuFile = new JMenu();

	/** 終了メニュー */
	JMenuItem jMenuFileExit = new JMenuItem();

	/** ヘルプメニューのインスタンス */
	JMenu jMenuHelp = new JMenu();
	/** バージョンメニュー */
	JMenuItem jMenuHelpAbout = new JMenuItem();

	/** ステータスバー */
	JLabel statusBar = new JLabel();

	/** たんなるレイアウトマネージャ */
	BorderLayout borderLayout1 = new BorderLayout();
	/** データを表示するパネル */
	JPanel jPanel1 = new JPanel();
	/** スクロールパネル */
	JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * 取得したチャンネルのタグ名と値を表示するテーブル
	 * 
	 */
	MonitorTable table = new MonitorTable();
	/** 測定をスタートするボタン */
	JButton StartButton = new JButton();
	/** 測定を中止するボタン */
	JButton CancelButton = new JButton();
	/** IPアドレス、ポートが乗っているインジケータ */
	JPanel jPanel2 = new JPanel();

	/** 枠 */
	TitledBorder titledBorder1;
	/** IPアドレスのインジケータ */
	JLabel jLabel1 = new JLabel();
	/** IPアドレスのテキスト */
	JTextField IPTextField = new JTextField();
	/** ポートのインジケータ */
	JLabel jLabel3 = new JLabel();
	/** ポートのテキスト */
	JTextField PortTextField = new JTextField();
	/** From To を選ぶ（取得するDXのチャンネルから、チャンネルのインジケータ） */
	JPanel jPanel3 = new JPanel();
	/** 枠 */
	TitledBorder titledBorder2;

	/** スピナー用 */
	SpinnerNumberModel model1 = new SpinnerNumberModel(1, 1, 1000, 1);
	/** スピナー用 */
	SpinnerNumberModel model2 = new SpinnerNumberModel(12, 1, 1000, 1);
	/** サンプリングタイムのスピナー用 */
	SpinnerNumberModel model3 = new SpinnerNumberModel(10, 1, 100000, 1);

	/** チャンネルFrom */
	JSpinner fromSpinner = new JSpinner(model1);
	/** チャンネルのインジケータ */
	JLabel jLabel2 = new JLabel();

	/** チャンネルToのインジケータ */
	JLabel jLabel4 = new JLabel();

	/** チャンネルTo */
	JSpinner toSpinner = new JSpinner(model2);

	/** IPアドレス */
	private String IPAddress;

	/** ポートNumber */
	private int portNum;

	/** From */
	private int from;
	/** To */
	private int to;

	/** timer */
	Timer timer;

	/** 時間を表示するための，dateformat */
	SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/** DXAccessの呼び出し */
	private DXAccess dxacces = new DXAccess();

	/** plsloc1 */
	private WriteDataToDB2 wd2 = null;
	/** plsloc2 */
	private WriteDataToDB2 wd2_mirror = null;

	/** タグの設定を保存 */
	private String[] tagNames = null;

	/** サンプリングタイムSec */
	private int samplingTimeSec = 1;

	/** データ保存領域 */
	private float[] data;

	/** 再接続のリトライ回数 */
	private int retryMax = 1;
	/** プロパティファイルの名前 default=DXAccess.properties */
	private String propertyFileName = "DXAccess.properties";

	/** プロパティファイル保存 */
	Properties prop = new Properties();

	/** ログファイルの名前 default=DXAccess.log */
	private String logFileName = "DXAccess.log";

	/** Logger */
	Logger logger;

	/** ステータスバーに表示する現在時刻 */
	Date clockDate;

	/** 自動スタート設定のインジケータ */
	JPanel jPanel6 = new JPanel();
	/** 枠 */
	TitledBorder titledBorder5;
	/** 自動スタートのチェックボックス */
	JCheckBox isAutoStartCheckBox = new JCheckBox();

	/** サンプリングタイム */
	JSpinner samplingTimeSpinner = new JSpinner(model3);

	/**
	 * Fetched in the constructor and again by record if still null; record uses it only to sample
	 * the heap in use.
	 */
	Runtime runtime = null;

	/**
	 * Heap in use after the table update, after the primary database write and after the mirror
	 * write, in that order, taken on each reading that reaches each point.
	 */
	long usedMemory1;
	long usedMemory2;
	long usedMemory3;
	/**
	 * Time of the current timer tick, cut to whole seconds by monitorAction; record uses it as the
	 * timestamp for the label, the monitor frame and both databases.
	 */
	Date curDate = null;
	/**
	 * Both stay null until the first tick, and that null is what makes the first tick read at
	 * once. record moves nextTransDate to curDate plus one sampling period. cancelEvent leaves
	 * them set, so after a restart the first tick reads as soon as the stored next time has
	 * passed.
	 */
	Date nextTransDate = null, lastTransDate = null;

	/** サンプリングタイムのインジケータ */
	JPanel jPanel4 = new JPanel();
	/** 枠 */
	TitledBorder titledBorder3;
	/** sec のインジケータ */
	JLabel jLabel5 = new JLabel();

	/** DBWriteのインジケータ */
	JPanel jPanel5 = new JPanel();
	/** 枠 */
	TitledBorder titledBorder4;

	/** DBWriteを行うかどうか */
	JCheckBox isDBWriteCheckBox = new JCheckBox();

	/** タグ設定ボタン */
	JButton tagEditButton = new JButton();

	/** PleasureDBのプロパティ設定 plsloc1 */
	JLabel jLabel7 = new JLabel();

	/** plsloc1のテキスト */
	JTextField pldbTextField = new JTextField();

	/** plsloc1テキストの参照ボタン */
	JButton refButton = new JButton();

	/** ミラーDBへの書き込みを行うかどうか */
	JCheckBox isDBMirrorCheckBox = new JCheckBox();

	/** PleasureDBのプロパティ設定 plsloc2 */
	JLabel jLabel8 = new JLabel();
	
	/** plsloc2のテキスト */
	JTextField mirrorPlslocTextField = new JTextField();
	/** plsloc2テキストの参照ボタン */
	JButton refButton2 = new JButton();

	JLabel jLabel9 = new JLabel();

	JLabel jLabel10 = new JLabel();

	/**
	 * Readings per database write, or "Auto". StartButton_actionPerformed parses the choice;
	 * "Auto" fails the parse and the interval becomes the database sampling time divided by
	 * samplingTimeSec.
	 */
	String[] intervalList={"Auto","1","2","3","4","5","10","20","30","60","100","3600"};
	JComboBox dbWriteIntervalComboBox = new JComboBox(intervalList);

	/** 取得時刻とテーブルを乗せるパネル */
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Shows the timestamp of the latest reading above the table; record sets it.
	 */
	JLabel connectTimeLabel = new JLabel();

	JToolBar jToolBar1 = new JToolBar();
	JButton saveSettingButton = new JButton();
	JButton monitorOpenButton = new JButton();
	/**
	 * Selected while measuring; StartButton_actionPerformed selects it on success and clears it
	 * when the connection fails.
	 */
	public JToggleButton runToggleButton = new JToggleButton();

	/**
	 * Icons are loaded as resources next to the MonitorJFrame class.
	 */
	ImageIcon runIcon = new ImageIcon(MonitorJFrame.class.getResource("run.png"));
	ImageIcon stopIcon = new ImageIcon(MonitorJFrame.class.getResource("stop.png"));
	ImageIcon saveIcon = new ImageIcon(MonitorJFrame.class.getResource("save.png"));
	ImageIcon monitorIcon = new ImageIcon(MonitorJFrame.class.getResource("monitor.png"));
	/**
	 * Created with this frame; record feeds it each reading while it is showing and not paused.
	 */
	MonitorJFrame monitorFrame = new MonitorJFrame(this);

	/**
	 * Only stored to and loaded from the properties file; its action handler does nothing.
	 */
	JCheckBox isMonitorAutoOpen = new JCheckBox();

	/**
	 * Readings per database write, set at start. The counter is the position within that cycle,
	 * and 0 means the next reading is written.
	 */
	int dbwriterInterval=0;
	int dbwriterIntervalCounter=0;

	/** コンストラクタ */
	public DXSampleApplicationFrame() {
		// Without this mask processWindowEvent would not see WINDOW_CLOSING, and the close box
		// would do nothing because jbInit sets DO_NOTHING_ON_CLOSE.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// Components must exist before propertiesInit writes the saved values into them.
			jbInit();

			propertiesInit();

			logger = Logger.getLogger("DXSampleApplication.log");

			runtime = Runtime.getRuntime();
			
			// Opens the log file in the working directory. If this or any earlier step throws, the
			// catch below skips the rest, including the clock timer and the final size.
			FileHandler fh = new FileHandler(logFileName);

			fh.setFormatter(new LogFormatter());

			logger.addHandler(fh);

			logger.setLevel(Level.INFO);

			// Refreshes the status bar with the current time every 50 ms, independently of
			// measuring.
			Timer clockTimer = new Timer(50, clockAction());
			clockTimer.start();

			// Replaces the 632x453 size set in jbInit.
			this.setSize(620, 520);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** プロパティファイルから設定を読み込む */
	private void propertiesInit() throws Exception {


		// A missing file leaves the defaults from jbInit and a null tagNames.
		File file = new File(propertyFileName);
		if (file.exists() == false) {
			return;
		}

		FileInputStream in = new FileInputStream(propertyFileName);
		prop.load(in);
		in.close();

		IPTextField.setText(prop.getProperty("IP"));
		PortTextField.setText(prop.getProperty("Port"));

		// Values go into the spinner editors' text fields rather than the models;
		// setTagNamesFromDisplayInformation reads those same text fields back, so the loaded text
		// is what a start uses.
		JSpinner.DefaultEditor editor;
		editor = (JSpinner.DefaultEditor) fromSpinner.getEditor();
		editor.getTextField().setText(prop.getProperty("from"));
		editor = (JSpinner.DefaultEditor) toSpinner.getEditor();
		editor.getTextField().setText(prop.getProperty("to"));

		editor = (JSpinner.DefaultEditor) samplingTimeSpinner.getEditor();
		editor.getTextField().setText(prop.getProperty("SamplingTimeSec"));

		// Boolean.valueOf yields false for an absent key, so a missing flag clears its checkbox.
		isDBWriteCheckBox.setSelected(Boolean.valueOf(prop.getProperty("IsPLDBSave"))
				.booleanValue());
		pldbTextField.setText(prop.getProperty("PlsFileName"));
		isAutoStartCheckBox.setSelected(Boolean.valueOf(prop.getProperty("IsAutoStart")).booleanValue());

		// Controls that depend on database writing follow the loaded checkbox, as
		// isDBWriteCheckBox_actionPerformed does.
		tagEditButton.setEnabled(isDBWriteCheckBox.isSelected());
		pldbTextField.setEditable(isDBWriteCheckBox.isSelected());
		refButton.setEnabled(isDBWriteCheckBox.isSelected());
		
		//mirrorDB
		isDBMirrorCheckBox.setSelected(Boolean.valueOf(prop.getProperty("IsPLDBSave_Mirror"))
				.booleanValue());
		mirrorPlslocTextField.setText(prop.getProperty("PlsFileName_Mirror"));
		// The mirror path and its browse button unlock only when both boxes are selected; the
		// mirror box's own enabled state is not touched here.
		if((isDBWriteCheckBox.isSelected()) && (isDBMirrorCheckBox.isSelected())){
			mirrorPlslocTextField.setEditable(true);
			refButton2.setEnabled(true);
		}

		isMonitorAutoOpen.setSelected(Boolean.valueOf(prop.getProperty("IsMonitorAutoOpen")).booleanValue());

		// TagNumber N loads Tag-1 through Tag-N, and a missing key leaves a null entry. A
		// non-numeric count throws NumberFormatException, which ends up in the constructor's
		// catch.
		String str = prop.getProperty("TagNumber");
		if (str == null || str.equals("0")) {
			tagNames = null;
		} else {
			int tagnum = Integer.parseInt(str);

			tagNames = new String[tagnum];

			for (int i = 0; i < tagnum; i++) {
				tagNames[i] = prop.getProperty("Tag-" + (i + 1));
			}
		}

	}

	/**
	 * Builds and lays out every component. jPanel1 and the titled panels use null layouts, so each
	 * Rectangle is an absolute pixel position inside its parent.
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140)), "DX/MV(Yokogawa) IPAddress");
		this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), I18n.getString("GetChannel"));

		this.titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), I18n.getString("SamplingTime"));
		
		this.titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), I18n.getString("PleasureWrite"));
		this.titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), I18n.getString("AutoStart"));

		contentPane.setLayout(borderLayout1);
		// Closing goes through processWindowEvent to the exit handler, which can decline.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setSize(new Dimension(632, 453));
		statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
		statusBar.setHorizontalAlignment(SwingConstants.RIGHT);
		statusBar.setText(" ");
		jMenuFile.setText(I18n.getString("File"));
		jMenuFileExit.setText(I18n.getString("Exit"));
		jMenuFileExit.addActionListener(new DXSampleApplicationFrame_jMenuFileExit_ActionAdapter(
				this));
		jMenuHelp.setText(I18n.getString("Help"));
		jMenuHelpAbout.setText(I18n.getString("VersionInfo"));
		jMenuHelpAbout.addActionListener(new DXSampleApplicationFrame_jMenuHelpAbout_ActionAdapter(
				this));
		jPanel1.setLayout(null);
		StartButton.setBounds(new Rectangle(377, 375, 84, 31));
		StartButton.setFont(new Font("Dialog", Font.PLAIN, 13));
		StartButton.setMargin(new Insets(0, 0, 0, 0));
		StartButton.setText(I18n.getString("Start"));
		StartButton.addActionListener(new DXSampleApplicationFrame_StartButton_actionAdapter(this));
		CancelButton.setBounds(new Rectangle(488, 375, 81, 31));
		CancelButton.setEnabled(false);
		CancelButton.setFont(new Font("Dialog", Font.PLAIN, 13));
		CancelButton.setMargin(new Insets(0, 0, 0, 0));
		CancelButton.setText(I18n.getString("Cancel"));
		CancelButton.addActionListener(new DXSampleApplicationFrame_CancelButton_actionAdapter(
				this));
		jPanel2.setBorder(titledBorder1);
		jPanel2.setBounds(new Rectangle(15, 16, 303, 89));
		jPanel2.setLayout(null);
		jLabel1.setText(I18n.getString("IPAddress"));
		jLabel1.setBounds(new Rectangle(11, 26, 59, 15));
		// Default address and port, replaced by propertiesInit when the properties file has them.
		IPTextField.setText("192.168.0.53");
		IPTextField.setBounds(new Rectangle(75, 23, 114, 21));
		jLabel3.setText(I18n.getString("Port"));
		jLabel3.setBounds(new Rectangle(12, 57, 34, 15));
		PortTextField.setSelectionStart(11);
		PortTextField.setText("34260");
		PortTextField.setBounds(new Rectangle(75, 55, 114, 21));
		jPanel3.setBorder(titledBorder2);
		jPanel3.setBounds(new Rectangle(15, 103, 304, 60));
		jPanel3.setLayout(null);
		fromSpinner.setBounds(new Rectangle(55, 19, 56, 24));
		jLabel2.setText(I18n.getString("From"));
		jLabel2.setBounds(new Rectangle(20, 23, 34, 15));
		jLabel4.setOpaque(false);
		jLabel4.setText(I18n.getString("To"));
		jLabel4.setBounds(new Rectangle(176, 23, 26, 15));
		toSpinner.setBounds(new Rectangle(210, 18, 56, 24));
		jPanel4.setBorder(titledBorder3);
		jPanel4.setBounds(new Rectangle(14, 168, 308, 94));
		jPanel4.setLayout(null);
		jLabel5.setText(I18n.getString("Sec"));
		jLabel5.setBounds(new Rectangle(244, 29, 34, 15));
		jPanel5.setBorder(titledBorder4);
		jPanel5.setBounds(new Rectangle(13, 268, 312, 142));
		jPanel5.setLayout(null);
		isDBWriteCheckBox.setFont(new Font("Dialog", Font.PLAIN, 9));
		isDBWriteCheckBox.setText(I18n.getString("DBWrite"));
		isDBWriteCheckBox.setBounds(new Rectangle(8, 21, 83, 23));
		isDBWriteCheckBox.addActionListener(new DXSampleApplicationFrame_isDBWriteCheckBox_actionAdapter(
				this));
		tagEditButton.setFont(new Font("Dialog", Font.PLAIN, 9));
		tagEditButton.setMargin(new Insets(0, 0, 0, 0));
		tagEditButton.setEnabled(false);
		tagEditButton.setText(I18n.getString("TagNameEdit"));
		tagEditButton.addActionListener(new DXSampleApplicationFrame_tagEditButton_actionAdapter(this));
		tagEditButton.setBounds(new Rectangle(206, 18, 80, 22));
		jLabel7.setText("plsloc1");
		jLabel7.setBounds(new Rectangle(10, 55, 36, 15));
		pldbTextField.setEditable(false);
		pldbTextField.setText("");
		pldbTextField.setBounds(new Rectangle(46, 52, 195, 21));
		refButton.setBounds(new Rectangle(255, 53, 30, 21));
		refButton.setEnabled(false);
		refButton.setFont(new Font("Dialog", Font.PLAIN, 9));
		refButton.setMargin(new Insets(0, 0, 0, 0));
		refButton.setText(I18n.getString("Ref"));
		refButton.addActionListener(new DXSampleApplicationFrame_refButton_actionAdapter(this));
		this.jPanel6.setBorder(titledBorder5);
		this.jPanel6.setBounds(new Rectangle(351, 304, 244, 66));
		this.jPanel6.setLayout(null);
		this.isAutoStartCheckBox.setFont(new Font("Dialog", Font.PLAIN, 9));
		this.isAutoStartCheckBox.setText(I18n
				.getString("AutoMeasureStart"));
		this.isAutoStartCheckBox.setBounds(new Rectangle(6, 16, 174, 23));
		this.samplingTimeSpinner.setBounds(new Rectangle(168, 26, 63, 21));
		isDBMirrorCheckBox.setFont(new Font("Dialog", Font.PLAIN, 9));
		isDBMirrorCheckBox.setText("Mirror");
		isDBMirrorCheckBox.setBounds(new Rectangle(7, 77, 118, 23));
		isDBMirrorCheckBox.addActionListener(new DXSampleApplicationFrame_isDBMirrorCheckBox_actionAdapter(this));
		jLabel8.setText("plsloc2");
		jLabel8.setBounds(new Rectangle(11, 103, 38, 15));
		mirrorPlslocTextField.setEditable(false);
		mirrorPlslocTextField.setText("");
		mirrorPlslocTextField.setBounds(new Rectangle(47, 101, 196, 20));
		refButton2.setBounds(new Rectangle(256, 100, 30, 21));
		refButton2.setEnabled(false);
		refButton2.setFont(new Font("Dialog", Font.PLAIN, 9));
		refButton2.setMargin(new Insets(0, 0, 0, 0));
		refButton2.setText(I18n.getString("Ref"));
		refButton2.addActionListener(new DXSampleApplicationFrame_refButton2_actionAdapter(this));
		this.setTitle(I18n.getString("DAQStationComunicate"));
		this.jLabel9.setText(I18n.getString("MeasureSamplingSec"));
		this.jLabel9.setBounds(new Rectangle(33, 31, 119, 15));
		this.jLabel10.setText(I18n.getString("DBWriteInterval"));
		this.jLabel10.setBounds(new Rectangle(35, 63, 115, 15));
		this.dbWriteIntervalComboBox.setBounds(new Rectangle(167, 60, 66, 19));
		// jPanel7 keeps the reading time on top and the scrolling table in the centre through
		// borderLayout2.
		this.jPanel7.setBounds(new Rectangle(353, 24, 239, 270));
		jPanel7.setLayout(borderLayout2);
		this.connectTimeLabel.setText(" ");
		this.saveSettingButton.setIcon(this.saveIcon);
		this.saveSettingButton.addActionListener(new DXSampleApplicationFrame_saveSettingButton_actionAdapter(this));
		this.saveSettingButton.setToolTipText(I18n.getString("SetSave"));
		this.monitorOpenButton.setIcon(this.monitorIcon);
		this.monitorOpenButton.setToolTipText(I18n.getString("MonitorDisplay"));
		this.monitorOpenButton.addActionListener(new DXSampleApplicationFrame_monitorOpenButton_actionAdapter(this));
		this.runToggleButton.setIcon(this.runIcon);
		this.runToggleButton.setSelectedIcon(this.stopIcon);
		this.runToggleButton.addActionListener(new DXSampleApplicationFrame_runToggleButton_actionAdapter(this));
		this.runToggleButton.setToolTipText(I18n.getString("MeasureStartStop"));
		this.isMonitorAutoOpen.setFont(new Font("Dialog", Font.PLAIN, 9));
		this.isMonitorAutoOpen.setText(I18n.getString("MonitorAutoOpen"));
		this.isMonitorAutoOpen.setBounds(new Rectangle(6, 37, 195, 23));
		this.isMonitorAutoOpen.addActionListener(new DXSampleApplicationFrame_isMonitorAutoOpen_actionAdapter(this));
		// Assembles the menus, the toolbar and the panels; which panel each component joins
		// decides where its bounds are measured from.
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuHelp);
		this.setJMenuBar(jMenuBar1);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(jPanel1, BorderLayout.CENTER);
		jPanel2.add(IPTextField, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(PortTextField, null);
		contentPane.add(jToolBar1, BorderLayout.NORTH);
		this.jToolBar1.add(saveSettingButton, null);
		this.jPanel1.add(jPanel7, null);
		jPanel7.add(jScrollPane1, BorderLayout.CENTER);
		jPanel7.add(connectTimeLabel, BorderLayout.NORTH);
		jScrollPane1.getViewport().add(table, null);
		jPanel1.add(StartButton, null);
		jPanel1.add(CancelButton, null);
		jPanel1.add(jPanel6, null);
		jPanel6.add(isAutoStartCheckBox, null);
		jPanel6.add(isMonitorAutoOpen,null);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabel2, null);
		jPanel3.add(fromSpinner, null);
		jPanel3.add(toSpinner, null);
		jPanel3.add(jLabel4, null);
		jPanel5.add(jLabel7, null);
		jPanel5.add(pldbTextField, null);
		jPanel5.add(isDBWriteCheckBox, null);
		jPanel5.add(mirrorPlslocTextField,null);
		jPanel5.add(isDBMirrorCheckBox,null);
		jPanel5.add(refButton, null);
		jPanel5.add(refButton2, null);
		jPanel5.add(jLabel8,null);
		jPanel5.add(tagEditButton, null);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel2, null);
		jPanel4.add(jLabel5, null);
		jPanel4.add(jLabel10,null);
		jPanel4.add(jLabel9,null);
		jPanel4.add(samplingTimeSpinner,null);
		jPanel4.add(dbWriteIntervalComboBox,null);
		this.jToolBar1.add(this.runToggleButton, null);
		this.jToolBar1.add(this.monitorOpenButton, null);
		
	}

	/**
	 * メニューバーの操作
	 * 
	 * @param e
	 *            イベント
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		// While connected the user must confirm; No leaves everything running. Closing the dialog
		// returns CLOSED_OPTION, which is not NO_OPTION, so the exit goes on.
		if(dxacces.isConnect){
			int retval = JOptionPane.showConfirmDialog(this, I18n.getString("MeasureStopMessage"), "", JOptionPane.YES_NO_OPTION);
			if(retval == JOptionPane.NO_OPTION)return;
		}
		// Save errors are swallowed so exit always proceeds. A from greater than to makes
		// saveProperties show its error and return false, and the exit still happens.
		try {
			saveProperties();
		} catch (Exception e1) {

		}
		// Ends the JVM directly; the timer and connection are not stopped first.
		System.exit(0);
	}

	/**
	 * Shows the about box centred on this frame. Example: a 620x520 frame at (100,50) with a
	 * 300x200 dialog puts it at (260,210).
	 */
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {

		DXSampleApplicationFrame_AboutBox dlg = new DXSampleApplicationFrame_AboutBox(this);

		// The preferred size is read before pack, so centring uses the size the dialog reports at
		// that moment.
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height)
				/ 2 + loc.y);
		dlg.setModal(true);
		dlg.pack();
		dlg.show();
	}

	// ウィンドウをクローズします。
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first; a close request is then routed to the exit
		// handler.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			this.jMenuFileExit_actionPerformed(null);
		}
	}

	/**
	 * Writes the form settings and tag names to propertyFileName. Returns false without touching
	 * the file when setTagNamesFromDisplayInformation rejects the form.
	 */
	private boolean saveProperties() throws Exception {

		if (setTagNamesFromDisplayInformation() == false)
			return false;

		prop.setProperty("IP", this.IPTextField.getText().trim());
		prop.setProperty("Port", this.PortTextField.getText().trim());
		// from, to and samplingTimeSec were refreshed from the form by the call above.
		prop.setProperty("from", "" + from);
		prop.setProperty("to", "" + to);
		prop.setProperty("SamplingTimeSec", samplingTimeSec + "");
		prop.setProperty("IsPLDBSave", this.isDBWriteCheckBox.isSelected() + "");
		// TagHeader holds the tag edit button's label text.
		prop.setProperty("TagHeader", this.tagEditButton.getText().trim());
		prop.setProperty("PlsFileName", this.pldbTextField.getText().trim());
		prop.setProperty("IsAutoStart", this.isAutoStartCheckBox.isSelected() + "");

		prop.setProperty("IsPLDBSave_Mirror", this.isDBMirrorCheckBox.isSelected() + "");
		prop.setProperty("PlsFileName_Mirror", this.mirrorPlslocTextField.getText().trim() + "");

		prop.setProperty("IsMonitorAutoOpen",this.isMonitorAutoOpen.isSelected()+"");

		// prop is reused and never cleared, so Tag-k keys beyond a shrunken count stay in the
		// file; TagNumber limits what propertiesInit reads back. A null tag name would make
		// Properties.setProperty throw NullPointerException.
		if (this.tagNames == null) {
			prop.setProperty("TagNumber", "0");
		} else {
			prop.setProperty("TagNumber", this.tagNames.length + "");
			for (int i = 0; i < this.tagNames.length; i++) {
				prop.setProperty("Tag-" + (i + 1), this.tagNames[i]);
			}
		}
		// Overwrites the whole file, with the given header as its comment line.
		FileOutputStream out = new FileOutputStream(propertyFileName);
		prop.store(out, "DXSampleApplication.properties");
		out.close();
		return true;
	}

	/**
	 * Copies sampling time, from and to out of the spinner text fields into the fields of the same
	 * names, then makes sure tagNames matches the channel count. Returns false after an error
	 * dialog when the range is reversed or the count differs. Non-numeric text throws
	 * NumberFormatException to the caller.
	 */
	private boolean setTagNamesFromDisplayInformation() {
		JSpinner.DefaultEditor editor;

		editor = (JSpinner.DefaultEditor) samplingTimeSpinner.getEditor();
		this.samplingTimeSec = Integer.parseInt(editor.getTextField().getText().trim());

		editor = (JSpinner.DefaultEditor) fromSpinner.getEditor();
		from = Integer.parseInt(editor.getTextField().getText().trim());
		editor = (JSpinner.DefaultEditor) toSpinner.getEditor();
		to = Integer.parseInt(editor.getTextField().getText().trim());

		if (from > to) {
			JOptionPane.showMessageDialog(this, I18n.getString("FromBiggerTo"), "", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// With no saved names each channel gets a default; from=3, to=5 gives DX-3, DX-4, DX-5.
		if (this.tagNames == null) {
			this.tagNames = new String[to - from + 1];

			for (int i = 0; i < this.tagNames.length; i++) {

				this.tagNames[i] = "DX-" + (from + i);
			}
		} else if (this.tagNames.length != (to - from + 1)) {
			JOptionPane.showMessageDialog(this, "", "", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;

	}

	/**
	 * Connects, starts the polling timer, locks the form, works out the database write interval
	 * and saves settings. Returns true on success; runToggleButton_actionPerformed calls it. Every
	 * exception is shown in a dialog and gives false.
	 */
	public boolean StartButton_actionPerformed() {

		try {

			// IPアドレスをフィールドから取得
			IPAddress = this.IPTextField.getText().trim();
			// ポート番号をフィールドから取得
			portNum = Integer.parseInt(this.PortTextField.getText().trim());

			// The form is checked before connecting, so a bad range never opens a connection.
			if (setTagNamesFromDisplayInformation() == false)
				return false;

			// 接続操作
			boolean ret = dxacces.connect(IPAddress, portNum, "user");

			// 接続に失敗した場合
			if (ret == false) {
				// On a failed connection only the toggle is reset; the form stays unlocked and no
				// timer exists.
				JOptionPane.showMessageDialog(this, I18n.getString("CantConnection"),
						"Error", JOptionPane.ERROR_MESSAGE);
				this.runToggleButton.setSelected(false);
				return false;
			}

			// タイマ設定、スタート
			timer = new Timer(50, monitorAction());
			timer.start();

			// コントロールを無効化する
			StartButton.setEnabled(false);
			// キャンセルボタンを有効にする
			CancelButton.setEnabled(true);
			this.IPTextField.setEditable(false);
			this.PortTextField.setEditable(false);

			this.fromSpinner.setEnabled(false);
			this.toSpinner.setEnabled(false);

			this.samplingTimeSpinner.setEnabled(false);

			this.isDBWriteCheckBox.setEnabled(false);
			this.tagEditButton.setEnabled(false);
			this.pldbTextField.setEditable(false);
			this.refButton.setEnabled(false);
			
			this.mirrorPlslocTextField.setEditable(false);
			this.refButton2.setEnabled(false);
			this.isDBMirrorCheckBox.setEnabled(false);
			
			this.dbWriteIntervalComboBox.setEnabled(false);

			// Reads the plsloc1 settings. A millisecond database is refused by clearing the DB
			// write box, so this run writes nothing and the cleared box is saved below.
			if (this.isDBWriteCheckBox.isSelected() == true) {
				dBProp dbprop = new dBProp(this.pldbTextField.getText().trim());
				if (dbprop.isMsec == true) {
					JOptionPane.showMessageDialog(this, "Not support msec db writing.", "",
							JOptionPane.ERROR_MESSAGE);
					this.isDBWriteCheckBox.setSelected(false);
				} else {
					int samplingTimeDB = dbprop.samplingTime;
					String sel = this.dbWriteIntervalComboBox.getSelectedItem().toString();
					
					// "Auto" はDBのサンプリングタイムから間隔を求める
					try{
						// A numeric choice is used as is. For "Auto" the integer division, e.g. a
						// database sampling time of 60 and samplingTimeSec 10, gives 6; a sampling
						// time of 5 gives 0. An interval of 0 or 1 never advances the counter in
						// record, so every reading is written.
						this.dbwriterInterval = Integer.parseInt(sel);
					}catch(Exception ee){
						this.dbwriterInterval = samplingTimeDB / samplingTimeSec;
						this.dbWriteIntervalComboBox.setToolTipText("DBWriteInterval="+this.dbwriterInterval);
					}


					System.out.println("DBWriteInterval="+this.dbwriterInterval);
				}
				dbprop = null;
			}

			// Settings are saved only after the connection is up.
			saveProperties();

			runToggleButton.setSelected(true);
			return true;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex, "", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Reads channels from through to, updates the table and monitor, moves the next-read time,
	 * then writes to the databases on the interval. Communication errors from getData propagate to
	 * taskEvent, which reconnects. data[i] pairs with tagNames[i], so both must have the same
	 * length.
	 */
	private void record() throws Exception {

		data = dxacces.getData(from, to);

		if (tagNames == null) {
			for (int i = 0; i < tagNames.length; i++) {

				tagNames[i] = this.tagEditButton.getText().trim() + (from + i);
			}
		}

		// nextTransDate is not advanced on a null result, so the next 50 ms tick tries again.
		if (data == null) {
			statusBar.setText("return data=null error @DXSampleApplicationFrame.recored");
			return;
		}

		// update table1 if visible

		if (isShowing()) {

			// 取得データ数が変わったらテーブルをクリアする
			if (table.getRowCount() != data.length) {
				// The table is cleared when the channel count changes; the empty table is then
				// rebuilt below.
				table.clearTable();
			}

			connectTimeLabel.setText(sd.format(curDate));

			// New rows carry a blank first column, the tag name and the value; later readings
			// rewrite only column 2 in place.
			if (table.getRowCount() == 0) {
				for (int i = 0; i < data.length; i++) {
					String[] str = { "", tagNames[i], data[i] + "" };
					table.addData(str);
				}
			} else {
				for (int i = 0; i < data.length; i++) {
					table.setValueAt(data[i] + "", i, 2);
				}
			}
		}
		// The tag list the monitor shows is refreshed before the values are pushed, so the monitor
		// can match values to its tags.
		if (monitorFrame.isShowing() && (monitorFrame.pauseToggleButton.isSelected() == false)) {
			monitorFrame.searchMonitorDisplayedTagInformation();
			monitorFrame.setMeasuringData(curDate, data);
		}

		// The Date objects created by monitorAction are updated in place. With curDate 10:00:00
		// and samplingTimeSec 10 the next read is due at 10:00:10. The int product stays in range
		// because the spinner caps at 100000.
		lastTransDate.setTime(curDate.getTime());
		nextTransDate.setTime(curDate.getTime() + samplingTimeSec * 1000);

		if (this.runtime == null)
			this.runtime = Runtime.getRuntime();
		usedMemory1 = this.runtime.totalMemory() - this.runtime.freeMemory();

		// Without database writing the reading ends here, and the write counter is untouched.
		if(this.isDBWriteCheckBox.isSelected()==false)return;

		// 書き込み間隔ごとに1回だけDBへ書き込む
		if(this.dbwriterIntervalCounter!=0){
			// Interval 3 traced from counter 0: reading 1 writes and sets the counter to 1,
			// reading 2 raises it to 2 and skips, reading 3 resets it to 0 and skips, and reading
			// 4 writes again.
			if(this.dbwriterIntervalCounter>=this.dbwriterInterval-1){
				this.dbwriterIntervalCounter=0;
			}else{
				this.dbwriterIntervalCounter++;
			}
			return;
		}
		// The counter only starts when more than one reading goes between writes.
		if(this.dbwriterInterval>1)this.dbwriterIntervalCounter++;
		
		
		// The writer is built from the path on the first write and kept until Stop.
		if (wd2 == null)
			wd2 = new WriteDataToDB2(this.pldbTextField.getText().trim());

		if (tagNames == null) {
			for (int i = 0; i < tagNames.length; i++) {

				tagNames[i] = this.tagEditButton.getText().trim() + (from + i);
			}
		}

		// zero date
		wd2.setWriteStartDate(curDate);

		// Set on every write so the writer never stops to ask about the start date.
		wd2.setSilentMode(true);
		wd2.setConfirmStartDateWhenFirstDataWriting(false);

		boolean retval;
		// One reusable single-value array, because each channel is written separately under its
		// own tag.
		float[] tmdata = new float[1];
		for (int i = 0; i < data.length; i++) {
			tmdata[0] = data[i];
			retval = wd2.addData(tmdata, tagNames[i]);

			// The first failed channel is logged with the writer's error code and the rest of this
			// reading is skipped; the mirror write below still runs.
			if (retval == false) {
				logger.log(Level.WARNING, I18n.
						getString("DBWriteError") + wd2.errorCode + " Tag:" + tagNames[i]);
				break;
			}
		}
		usedMemory2 = this.runtime.totalMemory() - this.runtime.freeMemory();
		
		// The mirror writer is built from plsloc2 on first use and fed the same values and tags as
		// the primary one.
		if(this.isDBMirrorCheckBox.isSelected()){
			if(wd2_mirror==null)wd2_mirror = new WriteDataToDB2(this.mirrorPlslocTextField.getText().trim());
			wd2_mirror.setWriteStartDate(curDate);
			wd2_mirror.setSilentMode(true);
			wd2_mirror.setConfirmStartDateWhenFirstDataWriting(false);
			for (int i = 0; i < data.length; i++) {
				tmdata[0] = data[i];
				retval = wd2_mirror.addData(tmdata, tagNames[i]);

				if (retval == false) {
					logger.log(Level.WARNING, I18n.
							getString("MirrorDBWriteError") + wd2_mirror.errorCode + " Tag:" + tagNames[i]);
					break;
				}
			}
		}
		usedMemory3 = this.runtime.totalMemory() - this.runtime.freeMemory();

	}
	/**
	 * Runs one reading and tries to reconnect when it throws. With retryMax 1, attempt 1 fails,
	 * the loop waits one sampling period, and attempt 2 fails and gives up, so there are retryMax
	 * + 1 tries. The timer keeps running afterwards, so a later tick tries again.
	 */
	private void taskEvent() {

		try {
			record();
		} catch (Exception e) {
			logger.log(Level.WARNING,I18n.
					getString("ComunicationError") + e);

			int retryCount = 0;
			boolean isConnect = false;
			while (isConnect == false) {
				logger.log(Level.WARNING, I18n.
						getString("Reconnection") + (retryCount + 1) + I18n.getString("Times"));
				// Uses the address and port captured at the last start.
				isConnect = dxacces.connect(IPAddress, portNum, "user");

				if (isConnect == true) {
					logger.log(Level.INFO, I18n.
							getString("ReconnectionSuccess"));
					try {
						// One reading right after reconnecting; its failure is only logged, with
						// no further retry in this call.
						record();
					} catch (Exception e2) {
						logger.log(Level.WARNING,e2.toString());
						e2.printStackTrace();
					}
					return;
				}
				if (retryCount >= retryMax) {
					logger.log(Level.WARNING, I18n.
							getString("ReconnectionTimesMax"));
					return;
				}
				try {
					// This wait runs on the thread that called taskEvent, the timer's event
					// thread, and lasts one sampling period.
					Thread.sleep(samplingTimeSec * 1000);
				} catch (Exception e1) {
				}
				retryCount++;
			}
		}
	}
	/**
	 * Polled every 50 ms. Truncation to whole seconds keeps timestamps on second boundaries, so
	 * 10:00:00.730 is stored as 10:00:00.
	 */
	private Action monitorAction() {
		return new AbstractAction("Connect") {
			public void actionPerformed(ActionEvent e) {

				curDate = new Date();

				// ミリ秒を切り捨てる
				curDate.setTime((curDate.getTime()/1000) * 1000);
				// The first tick after start reads at once; later ticks read only once curDate
				// reaches nextTransDate, which with 50 ms polling happens within about one tick of
				// the due second.
				if (lastTransDate == null || nextTransDate == null) {
					lastTransDate = new Date();
					nextTransDate = new Date();
					taskEvent();
				} else {
					if (nextTransDate.getTime() > curDate.getTime()) {
						return;
					} else {
						taskEvent();
					}
				}

			}
		};
	}

	/**
	 * Drives the status bar clock; it overwrites any message record puts there within 50 ms.
	 */
	private Action clockAction() {
		return new AbstractAction("Clock") {
			public void actionPerformed(ActionEvent e) {
				clockDate = new Date();
				statusBar.setText(sd.format(clockDate));
			}
		};
	}

	/**
	 * Stops measuring and puts the form back into its editable state.
	 */
	private void cancelEvent(){

		// A start that was refused made no timer.
		if (timer != null)
			timer.stop();
		// Disconnects after the timer stops, so no further tick reads from a closed connection.
		dxacces.disconnect();
		// The next start writes to the databases named then.
		wd2 = null;
		wd2_mirror = null;

		try {
			// Waits two seconds before the form is unlocked.
			Thread.sleep(2000);
		} catch (Exception e) {
		}

		StartButton.setEnabled(true);
		CancelButton.setEnabled(false);
		IPTextField.setEditable(true);
		PortTextField.setEditable(true);

		this.fromSpinner.setEnabled(true);
		this.toSpinner.setEnabled(true);
		this.samplingTimeSpinner.setEnabled(true);
		this.dbWriteIntervalComboBox.setEnabled(true);

		// Database controls follow the current checkboxes; the mirror path and its button follow
		// the mirror box alone.
		this.isDBWriteCheckBox.setEnabled(true);
		this.tagEditButton.setEnabled(this.isDBWriteCheckBox.isSelected());
		this.pldbTextField.setEditable(this.isDBWriteCheckBox.isSelected());
		this.refButton.setEnabled(this.isDBWriteCheckBox.isSelected());

		this.isDBMirrorCheckBox.setEnabled(this.isDBWriteCheckBox.isSelected());
		this.mirrorPlslocTextField.setEditable(this.isDBMirrorCheckBox.isSelected());
		this.refButton2.setEnabled(this.isDBMirrorCheckBox.isSelected());
		
	}

	/**
	 * Asks for confirmation; No leaves measuring running and the toggle unchanged.
	 */
	void CancelButton_actionPerformed(ActionEvent e) {

		int retval = JOptionPane.showConfirmDialog(this, I18n.getString("MeasureStopMessage"), "", JOptionPane.YES_NO_OPTION);
		if(retval == JOptionPane.NO_OPTION)return;
		
		cancelEvent();
		this.runToggleButton.setSelected(false);
	}

	/**
	 * Keeps the dependent controls in step with database writing. Turning it on restores the
	 * mirror controls from the mirror box; turning it off disables them without clearing the
	 * mirror box.
	 */
	void isDBWriteCheckBox_actionPerformed(ActionEvent e) {
		boolean isDBWrite = isDBWriteCheckBox.isSelected();
		this.tagEditButton.setEnabled(isDBWrite);
		this.pldbTextField.setEditable(isDBWrite);
		this.refButton.setEnabled(isDBWrite);
		
		//mirror DB
		if(isDBWrite){
			this.isDBMirrorCheckBox.setEnabled(isDBWrite);
			boolean isMirror = this.isDBMirrorCheckBox.isSelected();
			this.mirrorPlslocTextField.setEditable(isMirror);
			this.refButton2.setEnabled(isMirror);
		}else{
			this.mirrorPlslocTextField.setEditable(isDBWrite);
			this.refButton2.setEnabled(isDBWrite);
			this.isDBMirrorCheckBox.setEnabled(isDBWrite);
		}
		
	}

	/**
	 * Opens a file chooser for plsloc1. With an empty field it starts in "location" under the
	 * folder WindowsInformation reports, otherwise at the current path.
	 */
	void refButton_actionPerformed(ActionEvent e) {

		JFileChooser fc = new JFileChooser();

		if(this.pldbTextField.getText().trim().equals("")){
			WindowsInformation wintool = new WindowsInformation();
			fc.setCurrentDirectory(new File(wintool.getPleasureInstallFolder(),"location"));
		}else{
			fc.setCurrentDirectory(new File(this.pldbTextField.getText().trim()));
		}

		fc.showOpenDialog(this);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The field changes only when the chooser holds a selected file; the dialog's return value
		// is not checked.
		if(fc.getSelectedFile()!=null)this.pldbTextField.setText(fc.getSelectedFile().getAbsolutePath());
		
	}

	/**
	 * The mirror path and its browse button follow the mirror box.
	 */
	void isDBMirrorCheckBox_actionPerformed(ActionEvent e) {
		boolean isMirror = this.isDBMirrorCheckBox.isSelected();

		this.mirrorPlslocTextField.setEditable(isMirror);
		this.refButton2.setEnabled(isMirror);
		
	}

	/**
	 * Same chooser as refButton_actionPerformed, for the plsloc2 field.
	 */
	void refButton2_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();

		if(this.mirrorPlslocTextField.getText().trim().equals("")){
			WindowsInformation wintool = new WindowsInformation();
			fc.setCurrentDirectory(new File(wintool.getPleasureInstallFolder(),"location"));
		}else{
			fc.setCurrentDirectory(new File(this.mirrorPlslocTextField.getText().trim()));
		}

		fc.showOpenDialog(this);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if(fc.getSelectedFile()!=null)this.mirrorPlslocTextField.setText(fc.getSelectedFile().getAbsolutePath());
	}
	
	void monitorOpenButton_actionPerformed(ActionEvent e) {
		this.monitorOpen();

	}

	/**
	 * Hands the current tag names to the monitor frame and hides this frame. The monitor starts
	 * paused unless measuring is running, and an invalid form stops the call before anything
	 * changes.
	 */
	public void monitorOpen(){
		if (setTagNamesFromDisplayInformation() == false)
			return;

		this.monitorFrame.pauseToggleButton.setSelected(! this.runToggleButton.isSelected());
		this.monitorFrame.setTagNames(this.tagNames, this.tagNames);
		this.monitorFrame.initialize();

		String plslocname = pldbTextField.getText();
		File f = new File(plslocname);
        // The database path is passed only when that file exists.
        if (f.exists() == true){
        	this.monitorFrame.setPleasureDBPlsloc(pldbTextField.getText());
        }

		this.setVisible(false);

	}

	/**
	 * Selecting starts; StartButton_actionPerformed clears the toggle again if the connection
	 * fails. Deselecting asks first, and No re-selects it so the icon still shows running.
	 */
	void runToggleButton_actionPerformed(ActionEvent e) {
		if(this.runToggleButton.isSelected()){
			this.StartButton_actionPerformed();
		}else{
			
			int retval = JOptionPane.showConfirmDialog(this, I18n.getString("MeasureStopMessage"), "", JOptionPane.YES_NO_OPTION);
			if(retval == JOptionPane.NO_OPTION){
				this.runToggleButton.setSelected(true);
				return;
			}
			cancelEvent();
		}
	}

	/**
	 * A false result means the form was rejected and already reported, so no success message
	 * appears.
	 */
	void saveSettingButton_actionPerformed(ActionEvent e) {
		try {
			if (this.saveProperties())
				JOptionPane.showMessageDialog(this,I18n.getString("SetSaveMessage"),"",JOptionPane.INFORMATION_MESSAGE);
		}catch (Exception io){
			JOptionPane.showMessageDialog(this,io,"",JOptionPane.ERROR_MESSAGE);
			io.printStackTrace();
		}
	}

	void isMonitorAutoOpen_actionPerformed(ActionEvent e) {
	}

	/**
	 * Created once with the field initializers and reused on every edit.
	 */
	TagEditDialog tagEditdlg = new TagEditDialog(this,"",true);
	/**
	 * Fits tag names to the current channel range, shows the edit dialog and keeps its result. The
	 * dialog is centred on screen after clamping to the screen size, e.g. 400x300 on 1920x1080
	 * goes to (760,390).
	 */
	void tagEditButton_actionPerformed(ActionEvent e) {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = tagEditdlg.getSize();

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		tagEditdlg.setLocation((screenSize.width - frameSize.width) / 2,
						 (screenSize.height - frameSize.height) / 2);

		// Reads from and to as setTagNamesFromDisplayInformation does, but leaves the sampling
		// time alone.
		JSpinner.DefaultEditor editor;
		editor = (JSpinner.DefaultEditor) fromSpinner.getEditor();
		from = Integer.parseInt(editor.getTextField().getText().trim());
		editor = (JSpinner.DefaultEditor) toSpinner.getEditor();
		to = Integer.parseInt(editor.getTextField().getText().trim());

		if (from > to) {
			JOptionPane.showMessageDialog(this, I18n.getString("FromBiggerTo"), "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// With no names yet, defaults are made and then overlaid from the plsloc1 file when it
		// exists. For 12 channels from 1 and 8 database tags, the first 8 come from the file and
		// DX-9 to DX-12 remain.
		if (this.tagNames == null) {
			this.tagNames = new String[to - from + 1];

			for (int i = 0; i < this.tagNames.length; i++) {

				this.tagNames[i] = "DX-" + (from + i);
			}
			String pls = this.pldbTextField.getText().trim();
			File ff = new File(pls);
			if(ff.exists()){
				//read plsfile tagname
				dBProp pprop = new dBProp(ff.getAbsolutePath());
				String[] dbtag = pprop.getTagName();
				if(this.tagNames.length<=dbtag.length){
					for (int i = 0; i < this.tagNames.length; i++) {
						this.tagNames[i]=dbtag[i];
					}
				}else{
					for (int i = 0; i < dbtag.length; i++) {
						this.tagNames[i]=dbtag[i];
					}
				}
			}

		} else {
			// Existing names are trimmed or extended to the range. Extra names take their
			// position, so growing 3 names to 5 adds DX-4 and DX-5 whatever from is.
			if( this.tagNames.length > (to - from + 1)){
				String[] newnames = new String[to-from+1];
				for (int i = 0; i < newnames.length; i++) {
					newnames[i]=this.tagNames[i];
				}
				this.tagNames=newnames;
			}else if(this.tagNames.length < (to - from + 1)){
				String[] newnames = new String[to-from+1];
				for (int i = 0; i < (to-from+1); i++) {
					if(i<this.tagNames.length){
						newnames[i] = this.tagNames[i];
					}else{
						newnames[i] = "DX-"+(i+1);
					}
				}
				this.tagNames=newnames;
			}
		
		}

		tagEditdlg.setTagNames(this.tagNames);
		tagEditdlg.setVisible(true);
		
		// A null result means the dialog was cancelled and the fitted names above are kept.
		if(tagEditdlg.getNewTagNames()==null)return; //CANCEL
		
		this.tagNames = tagEditdlg.getNewTagNames();
		System.out.println("****************"+this.tagNames[0]);
	}
}
