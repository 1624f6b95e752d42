/*
 * Shows a fixed-size Swing window where the user enters a check interval in seconds, an input DSV
 * path, an output database file and an optional log file, then starts or cancels a ClockTimer and
 * a TimerSchedule. The frame talks to the running work through static Property fields:
 * isCancelPushed, isLogMake and logFolderName are set here, and isNowProcessing is polled before
 * exiting. The five settings are read from default.ini in the constructor and written back by the
 * File menu's save command as "<key>,value" lines in a fixed order. The Start and Cancel buttons'
 * enabled state doubles as the running flag that closeOperation reads.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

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
import java.awt.event.KeyEvent;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * 時限フレーム
 */
public class DSVDirectFrame extends JFrame {
	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton StartButton = new JButton();
	JPanel jPanel2 = new JPanel();
	TitledBorder titledBorder1;
	JPanel jPanel3 = new JPanel();
	JPanel infoPanel = new JPanel();
	TitledBorder titledBorder2; //String、入力出力設定

	JLabel jLabel1 = new JLabel();

	/**
	 * Public so other classes can reach the inputs; startTimer, defaultSettingLoader and
	 * jMenuItemSave_actionPerformed all read or write these same fields.
	 */
	public JTextField jTextFieldCheckInterval = new JTextField();
	public JTextField jTextFieldInputDSV = new JTextField();
	public JTextField jTextFieldDB = new JTextField();
	public JCheckBox isLog = new JCheckBox();
	public JTextField jTextFieldLogFile = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JButton jButtonRef1 = new JButton();
	JButton jButtonRef2 = new JButton();
	public JButton jButtonCancel = new JButton();
	/**
	 * Replaced by a new instance on each successful startTimer and cancelled by the Cancel
	 * handler; it stays null until the first start.
	 */
	TimerSchedule timerschedule;

	WindowsInformation win = new WindowsInformation();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	public JLabel infoLabelLeft = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();

	public JLabel infoLabelRight1 = new JLabel();
	GridLayout gridLayout2 = new GridLayout();
	public JLabel infoLabelRight2 = new JLabel();
	ClockTimer clock;
	JPanel jPanel6 = new JPanel();
	TitledBorder titledBorder3;
	JButton jButtonRef3 = new JButton();

	//メニュー
	public JMenu jMenuFile = new JMenu(); //「ファイル」メニュー
	JMenuItem jMenuItem1 = new JMenuItem();
	JMenuItem jMenuItemSave = new JMenuItem(); //「設定を保存する」コマンド
	JMenu jMenuInfo = new JMenu(); //「インフォ」メニュー
	JMenuItem jMenuItemInfo = new JMenuItem(); //「About」コマンド
	JMenuBar jMenuBar1 = new JMenuBar(); //メニューバー
	JMenuItem jMenuItemExit = new JMenuItem(); //「終了」コマンド
	/**
	 * Relative name, so the file is resolved against the process working directory both when
	 * loading and when saving.
	 */
	String defaultSettingFileName = "default.ini"; //前回設定ファイル名

	/**
	 * ウィンドウの×ボタンを実行するか否か<br>
	 * (×ボタンを使用不可能にするにはこの変数をfalseにする）
	 */
	public boolean isEnableWinCloseOperation = true;

	/**
	 * コンストラクタ
	 */
	public DSVDirectFrame() {
		//リスナープロセス
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		//AWT初期化
		try {
			// Components must be built and given their defaults before defaultSettingLoader runs,
			// because the loader overwrites those defaults, for example the interval "600", with
			// saved values.
			jbInit();
			// Ctrl+C triggers the Exit menu item, which goes through closeOperation like the
			// window close button.
			jMenuItemExit.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
			defaultSettingLoader(); //default.ini読み込みと反映
		}
		catch (Exception e) {
			// Any failure during building or loading is only printed; the frame is still created
			// with whatever state was reached.
			e.printStackTrace();
		}
	}

	/**
	 * コンポーネントの初期化
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		//String
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), plstoolsI18n.getString(
		"TimeSetting"));
		//String
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), plstoolsI18n.getString(
		"InputOutputSetting"));
		//String
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), plstoolsI18n.getString(
		"LogFolder"));

		contentPane.setLayout(borderLayout1);
		setJMenuBar(jMenuBar1);
		setResizable(false);
		// The size is fixed and resizing is off because jPanel1 uses absolute bounds, which would
		// not adapt to a different size.
		this.setSize(new Dimension(490, 380));
		this.setTitle("DSVDirect");
		this.addKeyListener(new DSVDirectFrame_this_keyAdapter(this));
		// With a null layout, each child added to jPanel1 and its nested panels needs explicit
		// setBounds to be visible.
		jPanel1.setLayout(null);
		StartButton.setBounds(new Rectangle(123, 278, 94, 28));
		StartButton.setText("Start");
		StartButton.addActionListener(new Frame1_StartButton_actionAdapter(this));

		jPanel2.setBorder(titledBorder1);
		jPanel2.setBounds(new Rectangle(18, 18, 449, 66));
		jPanel2.setLayout(null);

		jPanel3.setBorder(titledBorder2);
		jPanel3.setBounds(new Rectangle(17, 88, 450, 110));
		jPanel3.setLayout(null);
		jTextFieldCheckInterval.setText("600");
		jTextFieldCheckInterval.setBounds(new Rectangle(155, 29, 90, 21));
		jLabel1.setText( plstoolsI18n.getString("DSVCheckInterval[sec]"));
		jLabel1.setBounds(new Rectangle(20, 31, 154, 15));
		jTextFieldInputDSV.setText("e:\\dsv");
		jTextFieldInputDSV.setBounds(new Rectangle(155, 29, 233, 21));
		jLabel2.setText( plstoolsI18n.getString("InputDsvFilename"));
		jLabel2.setBounds(new Rectangle(24, 33, 125, 15));
		jLabel3.setText( plstoolsI18n.getString("OutputDatabase"));
		jLabel3.setBounds(new Rectangle(25, 71, 131, 15));
		jTextFieldDB.setText("");
		jTextFieldDB.setBounds(new Rectangle(155, 71, 233, 21));
		jButtonRef1.setBounds(new Rectangle(399, 28, 40, 23));
		jButtonRef1.setMargin(new Insets(0, 0, 0, 0));
		jButtonRef1.setText(plstoolsI18n.getString("Ref"));
		jButtonRef1.addActionListener(new Frame1_jButtonRef1_actionAdapter(this));
		jButtonRef2.setBounds(new Rectangle(399, 73, 40, 22));
		jButtonRef2.setMargin(new Insets(0, 0, 0, 0));
		jButtonRef2.setText(plstoolsI18n.getString("Ref"));
		jButtonRef2.addActionListener(new Frame1_jButtonRef2_actionAdapter(this));
		jButtonCancel.setBounds(new Rectangle(276, 278, 91, 29));
		// Cancel starts disabled; only a successful startTimer enables it, which guarantees
		// timerschedule and clock exist when it is pressed.
		jButtonCancel.setEnabled(false);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new Frame1_jButtonCancel_actionAdapter(this));
		isLog.setSelected(false);
		isLog.setText( plstoolsI18n.getString("LogFileSave"));
		isLog.setBounds(new Rectangle(13, 23, 140, 23));
		isLog.addActionListener(new DirectWriterFrame_isLog_actionAdapter(this));
		infoPanel.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		infoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(borderLayout2);
		infoLabelRight1.setHorizontalAlignment(SwingConstants.RIGHT);
		infoLabelRight1.setText(" ");
		jPanel5.setLayout(gridLayout2);
		infoLabelLeft.setText(" ");
		gridLayout2.setColumns(2);
		infoLabelRight2.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel6.setBorder(titledBorder3);
		jPanel6.setBounds(new Rectangle(17, 198, 450, 61));
		jPanel6.setLayout(null);
		// The log field and its Ref button start disabled to match isLog being unchecked; a loaded
		// setting or the checkbox handler can turn them on.
		jTextFieldLogFile.setEnabled(false);
		jTextFieldLogFile.setEditable(false);
		jTextFieldLogFile.setText("e:\\log\\logdsv.csv");
		jTextFieldLogFile.setBounds(new Rectangle(154, 21, 234, 21));
		jButtonRef3.setBounds(new Rectangle(398, 21, 41, 21));
		jButtonRef3.setEnabled(false);
		jButtonRef3.setMargin(new Insets(0, 0, 0, 0));
		jButtonRef3.setText(plstoolsI18n.getString("Ref"));
		jButtonRef3.addActionListener(new
				DirectWriterFrame_jButtonRef3_actionAdapter(this));
		jMenuFile.setText(plstoolsI18n.getString("File")); //「ファイル」
		jMenuItemSave.setText(plstoolsI18n.getString("SaveSetting")); //「設定を保存する」
		jMenuItemSave.addActionListener(new
										DirectWriterFrame_jMenuItemSave_actionAdapter(this));
		jMenuItemExit.setText(plstoolsI18n.getString("Exit")); //「終了」
		jMenuInfo.setText(plstoolsI18n.getString("Info")); //「インフォ」
		jMenuItemInfo.setText("About DSVDirect");
		jMenuItemInfo.addActionListener(new
										DirectWriterFrame_jMenuItemInfo_actionAdapter(this));
		jMenuItemExit.addActionListener(new
										DirectWriterFrame_jMenuItemExit_actionAdapter(
				this));
		// Key presses on the content pane go to contentPane_keyPressed, which only prints them.
		contentPane.addKeyListener(new DSVDirectFrame_contentPane_keyAdapter(this));
		contentPane.add(jPanel1, BorderLayout.CENTER);
		contentPane.add(infoPanel, BorderLayout.SOUTH);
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
		jPanel3.add(jTextFieldInputDSV, null);
		jPanel3.add(jTextFieldDB, null);
		jPanel3.add(jButtonRef1, null);
		jPanel3.add(jButtonRef2, null);
		jPanel1.add(StartButton, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jPanel6, null);
		jPanel6.add(isLog, null);
		jPanel6.add(jTextFieldLogFile, null);
		jPanel6.add(jButtonRef3, null);
		jPanel1.add(jPanel3, null);
		jMenuBar1.add(jMenuFile); //「ファイル」
		jMenuBar1.add(jMenuInfo); //「インフォ」
		jMenuBar1.add(jMenuInfo); //「インフォ」
		jMenuFile.add(jMenuItemSave); //「設定を保存する」
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuItemExit); //「終了」
		jMenuInfo.add(jMenuItemInfo); //「About DSVDirect」
	}

	/**
	 * [AWTイベント] ウィンドウイベント　<br>
	 * 　　×ボタン有効化フラグがtrueのときのみウィンドウ閉じるボタンは使用可能。<br>
	 * 　　閉じる処理についてはこのフレームのcloseOperationメソッドを参照。
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		// super.processWindowEvent is never called, so closing neither hides nor disposes the
		// frame by itself; closeOperation decides, and when the flag is false the close request is
		// ignored.
		if (isEnableWinCloseOperation) {
			if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				closeOperation();
			}
		}
	}

	/**
	 * スタートボタン
	 * @param e ActionEvent
	 */
	void StartButton_actionPerformed(ActionEvent e) {
		//キャンセルフラグ解除
		Property.isCancelPushed = false;
		//タイマスタート
		startTimer();

	}

	/**
	 * [内部メソッド] 計時開始メソッド<br>
	 * 　入力チェックを行い、タイマを起動する。<br>
	 */
	public void startTimer() {
		//------------------------------------------------------
		// <<<入力チェック>>>
		//------------------------------------------------------
		//計時間隔
		int scanTime;
		try {
			// parseInt throws on non-numeric, empty or out-of-int-range text, for example "abc";
			// the catch below then shows the exception itself instead of the localized message.
			// "0" parses but fails the range check.
			scanTime = Integer.parseInt(jTextFieldCheckInterval.getText());
			if (scanTime < 1) {
				JOptionPane.showMessageDialog(this,
											  plstoolsI18n.getString(
						"CheckIntervalInappropriateErrorMessage"), "Error",
						JOptionPane.ERROR_MESSAGE);
				jTextFieldCheckInterval.grabFocus();
				return;
			}
		}
		catch (Exception ee) {
			JOptionPane.showMessageDialog(this, ee, "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		String DSVfile = jTextFieldInputDSV.getText().trim();
		String plsloc = jTextFieldDB.getText().trim();
		// Property is updated before the remaining checks, so the log flag and log path keep the
		// new values even when a later check rejects the input.
		Property.isLogMake = isLog.isSelected(); //ログ出力する、しないをここで規定しなおし。
		Property.logFolderName = jTextFieldLogFile.getText().trim();

		//dsvファイルの入力チェック
		if (DSVfile.trim().equals("")) {
			JOptionPane.showMessageDialog(this,
										  plstoolsI18n.getString(
					"DsvFileNotInputErrorMessage"), "Error",
										  JOptionPane.ERROR_MESSAGE); //String
			jTextFieldInputDSV.grabFocus();
			return;
		}
		//plslocが存在すること
		File plslocFile = new File(plsloc);
		// Only existence is tested, so a directory path also passes this check.
		if (plslocFile.exists() == false) {
			JOptionPane.showMessageDialog(this,
										  plstoolsI18n.getString(
					"NotExistPlslocFileErrorMessage"), "Error",
										  JOptionPane.ERROR_MESSAGE); //String
			jTextFieldDB.grabFocus();
			return;
		}

		//ログを取る場合の入力チェック
		if (Property.isLogMake == true) {
			// The log path is required only when logging is checked; otherwise an empty path is
			// accepted.
			if (Property.logFolderName.equals("")) {
				JOptionPane.showMessageDialog(this,
											  plstoolsI18n.getString(
						"LogFileNotDesignatedErrorMessage"), "Error",
											  JOptionPane.ERROR_MESSAGE); //String
				jTextFieldLogFile.grabFocus();
				return;
			}
		}

		//------------------------------------------------------
		//計時開始処理
		//------------------------------------------------------

		//計時用タイマスタート
		clock = new ClockTimer();
		// Each start creates fresh ClockTimer and TimerSchedule instances; the previous ones were
		// cancelled by the Cancel handler before Start could be enabled again.
		clock.startTimer();

		//タイマースケジュール開始
		timerschedule = new TimerSchedule(DSVfile, plsloc, scanTime,
										  isLog.isSelected());
		// The log flag passed here is read from the checkbox again; it matches Property.isLogMake
		// because both are taken in the same call.
		timerschedule.startTimer();

		//開始ボタンを無効化する。
		StartButton.setEnabled(false);
		// From here the disabled Start button marks the running state; closeOperation uses it to
		// decide whether to ask for confirmation.
		jButtonCancel.setEnabled(true);

		//全ての入力コンポ グレーアウト
		setAllComponentsEnabled(false);
	}

	/**
	 * 全操作ボタン　有効／無効変更
	 * @param enabled boolean
	 */
	private void setAllComponentsEnabled(boolean enabled) {
		// Passing true re-enables the log field and Ref3 only when isLog is checked.
		jTextFieldCheckInterval.setEditable(enabled);
		jTextFieldCheckInterval.setEnabled(enabled);
		jTextFieldInputDSV.setEditable(enabled);
		jTextFieldInputDSV.setEnabled(enabled);
		jTextFieldDB.setEditable(enabled);
		jTextFieldDB.setEnabled(enabled);
		jTextFieldLogFile.setEditable(enabled && isLog.isSelected());
		jTextFieldLogFile.setEnabled(enabled && isLog.isSelected());

		// Disabling isLog while running keeps its handler from re-enabling the log field and Ref3
		// during a run.
		isLog.setEnabled(enabled);
		jButtonRef1.setEnabled(enabled);
		jButtonRef2.setEnabled(enabled);
		jButtonRef3.setEnabled(enabled && isLog.isSelected());
	}

	/**
	 * 　参照ボタン１（入力dsvファイル参照）
	 * @param e ActionEvent
	 */
	void jButtonRef1_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		// Directory-only mode, so the input DSV field receives a folder path rather than a file.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); //ディレクトリー指定のみ
		// The dialog result is not checked; a null selected file is what prevents overwriting the
		// field.
		fc.showOpenDialog(this); //ファイルダイアログ

		if (fc.getSelectedFile() != null) {
			jTextFieldInputDSV.setText(fc.getSelectedFile().getAbsolutePath()); //get
		}
	}

	/**
	 * 　参照ボタン２（登録DBファイル参照）
	 * @param e ActionEvent
	 */
	void jButtonRef2_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		// Browsing starts in the "location" subfolder of the path that
		// win.getPleasureInstallFolder returns.
		String folder = win.getPleasureInstallFolder();
		fc.setCurrentDirectory(new java.io.File(folder + File.separator +
												"location"));
		fc.showOpenDialog(this); //ファイルダイアログ

		if (fc.getSelectedFile() != null)
			jTextFieldDB.setText(fc.getSelectedFile().getAbsolutePath()); //get
	}

	/**
	 * キャンセルボタン
	 * @param e ActionEvent
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		//キャンセルフラグ立て
		Property.isCancelPushed = true;

		//開始／中止ボタンの切替
		StartButton.setEnabled(true);
		// Button states are swapped before stopping the timers, returning the frame to its idle
		// state that closeOperation recognizes.
		jButtonCancel.setEnabled(false);

		//関係オブジェクトstop
		timerschedule.cancel();
		// Both objects are non-null here because Cancel can only be enabled by a successful
		// startTimer.
		clock.cancel();

		//全ての入力コンポーネントを使用可能に
		setAllComponentsEnabled(true);

	}

	/**
	 * 　参照ボタン３（Log保存ファイル参照）
	 * @param e ActionEvent
	 */
	void jButtonRef3_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		String folder = win.getPleasureInstallFolder();
		fc.setCurrentDirectory(new java.io.File(folder + File.separator +
												"location"));
		// Any file can be picked; the choice is stored as an absolute path in the log field.
		fc.showOpenDialog(this); //ファイルダイアログ
		if (fc.getSelectedFile() != null)
			jTextFieldLogFile.setText(fc.getSelectedFile().getAbsolutePath()); //get
	}

	/**
	 * Log出力するかどうかのチェックボックス
	 * @param e ActionEvent
	 */
	void isLog_actionPerformed(ActionEvent e) {
		// The log field and Ref3 follow the checkbox directly. This runs only while isLog is
		// enabled, which is only when no run is active.
		jTextFieldLogFile.setEditable(isLog.isSelected());
		jTextFieldLogFile.setEnabled(isLog.isSelected());
		jButtonRef3.setEnabled(isLog.isSelected());

	}

	/**
	 * [内部メソッド]　閉じるときの処理<br>
	 * 　・計時中なら終了してよいか確認<br>
	 * 　・処理中の間は待ってから終了<br>
	 */
	void closeOperation() {
		//------------------------------------------------------
		//<<<ストップするか否かを最後に問い合わせ>>>
		//------------------------------------------------------
		if (StartButton.isEnabled() == false) { //開始ボタンが無効な場合
			// The question is asked only while a run is active. Any answer other than NO,
			// including dismissing the dialog, continues toward exit.
			int retval = JOptionPane.showConfirmDialog(this,
					"Now recording. Is it exit?", "", JOptionPane.YES_NO_OPTION);
			// NO_OPTION keeps the frame open. Dismissing the dialog returns CLOSED_OPTION, which
			// falls through and exits.
			if (retval == JOptionPane.NO_OPTION)
				return;
		}

		//実行中（Property.isNowProcessing = trueの間）は待つ
		while (Property.isNowProcessing) {
			// This loop blocks the calling thread until another thread clears
			// Property.isNowProcessing; if it is never cleared, the method never returns.
			infoLabelLeft.setText("Waiting for finishing current process.");
			try {
				// Polls every 500 ms; an interrupt is ignored and the loop simply checks the flag
				// again.
				Thread.sleep(500);
			}
			catch (Exception e) {}
		}
		// Ends the whole JVM, which also stops any running timers without calling their cancel
		// methods.
		System.exit(0);
	}

	/**
	 * 　メニューの「終了」コマンド
	 * @param e ActionEvent
	 */
	void jMenuItemExit_actionPerformed(ActionEvent e) {
		closeOperation();
	}

	/**
	 * 　メニューの「About」コマンド
	 * @param e ActionEvent
	 */
	void jMenuItemInfo_actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this,
									  "DSVDirect Version1.02\nExample Corp.",
									  "Message", JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * 　defaultSettingファイル読み込み
	 * <pre>
	 * 　　内容：
	 * 　　・前回一番最後のセーブ時の設定
	 * 　　・保存したいときはファイル＞設定を保存する
	 * </pre>
	 */
	void defaultSettingLoader() {
		BufferedReader br;
		String line;

		StringTokenizer st;
		System.out.println("defaultSettingFileName=" + defaultSettingFileName);
		File file = new File(defaultSettingFileName);
		// With no saved file, the defaults set in jbInit stay in place.
		if (file.exists() == false)
			return;
		try {
			br = new BufferedReader(new FileReader(defaultSettingFileName));
			//DSV読み取りタイム [秒]
			if ( (line = br.readLine()) == null)
				return;
			System.out.println(line);
			//カンマで分離
			st = new StringTokenizer(line, ",");
			// Each line is split at commas: the first token is the key label and is discarded, and
			// the second is the value. For example "<DSVCheckInterval[sec]>,600" gives "600". A
			// value containing a comma keeps only its part before the comma, and a line with
			// nothing after the comma leaves the field unchanged.
			st.nextToken(); //<DSVCheckInterval[sec]>
			if (st.hasMoreTokens())
				jTextFieldCheckInterval.setText(st.nextToken());

			//dsvFileName
			if ( (line = br.readLine()) == null)
				return;
			System.out.println(line);
			st = new StringTokenizer(line, ",");
			// Lines are matched by position, not by key, so their order must match what
			// jMenuItemSave_actionPerformed writes. A file that ends early returns and leaves the
			// remaining fields at their current values.
			st.nextToken();
			if (st.hasMoreTokens())
				jTextFieldInputDSV.setText(st.nextToken());

			//DBName
			if ( (line = br.readLine()) == null)
				return;
			st = new StringTokenizer(line, ",");
			st.nextToken();
			if (st.hasMoreTokens())
				jTextFieldDB.setText(st.nextToken());

			//isLog
			if ( (line = br.readLine()) == null)
				return;
			st = new StringTokenizer(line, ",");
			st.nextToken();
			if (st.hasMoreTokens()) {
				// Boolean.valueOf yields true only for "true" in any letter case; any other text
				// unchecks logging.
				boolean logSave = Boolean.valueOf(st.nextToken()).booleanValue();
				isLog.setSelected(logSave);
				// setSelected does not fire an ActionEvent, so the dependent log controls are
				// updated here by hand, just as isLog_actionPerformed would do.
				jButtonRef3.setEnabled(logSave);
				jTextFieldLogFile.setEditable(logSave);
				jTextFieldLogFile.setEnabled(logSave);
			}
			//LogFileName
			if ( (line = br.readLine()) == null)
				return;
			st = new StringTokenizer(line, ",");
			st.nextToken();
			if (st.hasMoreTokens()) {
				jTextFieldLogFile.setText(st.nextToken());
			}
			// An empty line makes nextToken throw; the empty catch below then stops loading
			// silently, keeping whatever was already applied.
			br.close();
		}
		catch (Exception e) {}
	}

	/**
	 * 　defaultSettingファイル書き込み
	 * <pre>
	 * 　　内容：
	 * 　　・保存したいときはファイル＞設定を保存する
	 * 　　・読み込み処理　defaultSettingLoader()
	 * </pre>
	 * @param e
	 */
	void jMenuItemSave_actionPerformed(ActionEvent e) {
		try {
			// FileWriter replaces any existing default.ini instead of appending to it.
			PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(
					defaultSettingFileName)));

			// Written in the exact order defaultSettingLoader reads: interval, DSV name, DB name,
			// log flag, log file.
			pr.println("<DSVCheckInterval[sec]>," +
					   jTextFieldCheckInterval.getText());
			pr.println("<DSVFileName>," + jTextFieldInputDSV.getText());
			pr.println("<DBName>," + jTextFieldDB.getText());
			// The boolean is printed as "true" or "false", which the loader converts back with
			// Boolean.valueOf.
			pr.println("<isLogSave>," + isLog.isSelected());
			pr.println("<LogFileName>," + jTextFieldLogFile.getText());

			// Closing flushes the buffer. PrintWriter keeps write errors internally instead of
			// throwing, so the catch below handles only failures such as being unable to open the
			// file.
			pr.close();
			JOptionPane.showMessageDialog(this,
										  plstoolsI18n.getString("SaveSettingDone"),
										  "", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ee) {
			JOptionPane.showMessageDialog(this, ee, "Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * The key listener registered on the frame in jbInit lands here and does nothing.
	 */
	public void this_keyPressed(KeyEvent e) {

	}

	public void contentPane_keyPressed(KeyEvent e) {
		// Every key pressed while the content pane has focus is printed to standard output.
		System.out.println(e);
	}
}
