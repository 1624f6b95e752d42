/*
 * Reads a remote-server settings file, then sends the measuring device's alarm, recovery and
 * connection events, plus optional periodic latest values and image files, to a PHP endpoint
 * through a lazily built PHP_ASSIS_comunicator. Each constructor first lets the parent class
 * start, then calls httpInitialize, which loads the file, sets the formats and builds the
 * communicator. Only then does it start the timer threads, because the latest-value and image
 * threads start only when flags from that file are true. The alarm event overrides share a mail
 * limiter: each sent alert raises limitCounter. The MailLimitterThread timer reads that counter
 * every 500 ms and can set mailSendStopper, which suppresses further alerts for 30 minutes.
 */
package agcc.monitor.remote;

import agcc.monitor.I18n;
import agcc.monitor.MonitorApplicationMain;
import agcc.monitor.Prop;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

/**
 * クライアントPCに設けるサーバ側機能。測定器と通信して測定データを取得し、
 * Webサーバにデータの送信を行う。
 * Webサーバとの連携機能以外にはエンドユーザが利用するための機能無し。
 * Webサーバとの連携機能に関しては、プロキシ経由でのインターネット接続にも対応
 */
public class RemoteMonitor extends MonitorApplicationMain{

	/**リモートサーバとの通信に用いるアカウント。
	 * Webサーバとクライアントとで同一のものを設定しなければならない。*/
	String username = "YOUR_USERNAME";

	/**リモートサーバとの通信に用いるパスワード。
	 * Webサーバとクライアントとで同一のものを設定しなければならない。*/
	String password = "YOUR_PASSWORD";

	/**Webサーバにデータを送信するためにアクセスするPHPファイルのURL。*/
	String phpurl = 
		"https://www.server.example/monitor/PLANT/rodem.php";

	/**プロキシサーバ経由でインターネットにアクセスする場合のプロキシサーバのアドレス名。
	 * IPアドレス文字列でも可。*/
	String proxyHost = "proxy.example";
	
	/**プロキシサーバ経由でインターネットにアクセスする場合のプロキシサーバのポート番号*/
	int proxyPort = 7080;
	
	/**PHP_ASSIS_comunicatorに通信等を委譲する*/
	PHP_ASSIS_comunicator phpaccess = null;
	
	/**プロキシ経由でインターネットにアクセスする場合のプロキシ設定の有無。
	 * （イントラネット接続だけで構成されている場合には不要）*/
	boolean isUseProxy = false;
	
	/**メール送信時のタイトルに付加するプラント名称。
	 * 設定ファイルに記述があればその値がセットされる。*/
	private String plantNameOfMailTitle = "";
	
	/**日付調整フォーマットクラス*/
	private SimpleDateFormat sd = new SimpleDateFormat();

	/**
	 * Pattern applied to sd by httpInitialize after the settings file is read, so a dateformat
	 * line replaces this default before any message is formatted.
	 */
	private String dateFormat = "MM/dd-HH:mm:ss";
	/**PHP連携処理に用いる日付フォーマット*/
	private String dbregDateFormat = "yyyy.MM.dd-HH:mm:ss";
	/**dbregDateFormatを基に作成されたSimpleDateFormatクラス*/
	private SimpleDateFormat sd_db = new SimpleDateFormat(dbregDateFormat);

	/**メール送信フォーマット制御用StringBuffer*/
	private StringBuffer sb = new StringBuffer();
	
	/**メール送信や表示文字列フォーマット制御用DecimalFormatクラス*/
	private DecimalFormat df = new DecimalFormat();
	/**DecimalFormatクラス書式制御文字列*/
	private String decimalFormat = "##########.####";

	/**リモートサーバに送信するデータのタグID*/
	private Vector<Integer> drawTagIDVect = new Vector<Integer>();//送信するデータのチャンネルIDを保持
	/**リモートサーバに送信するデータのタグIDの配列*/
	private int[] drawTagID;
	
	/**１分間に送信できるメール数の上限。これを超えた場合はmailSendRecoverTimeMinだけ送信を停止する。*/
	public final int upperLimitSendMailPerMinuite = 5;
	/**１分間のメール送信を計算するカウンタ*/
	public int limitCounter = 0;
	/**前回チェック時のカウンタ*/
	public int previoutLimitCounter = 0;
	/**メール送信数のカウントを開始した時刻*/
	public Date limitCountStartdate;
	/**trueの間はメール送信を停止する。*/
	private boolean mailSendStopper = false;//true==mail sending is stopped.
	/**Date to start stoper*/
	private Date mailSendStopDate;//送信停止を開始した時刻を記録する。
	/**送信停止後、送信を再開するまでの時間(分)。*/
	private final int mailSendRecoverTimeMin = 30;
	
	/**リモートサーバとの連携設定が記述されているファイル名。
	 * デフォルトでは"AlarmPHPServer.prop"だがコンストラクタにて指定される。*/
	public String phpAlarmSettingFileName = "AlarmPHPServer.prop";
	/**
	 * 最新値のWebモニタリングを行うか否かを決定する。
	 */
	private boolean isWebLatestValue = false;
	/**
	 * Webモニタリングを行う場合のアクセス間隔。デフォルトでは10分
	 */
	private int webLatestAccessIntervalSec = 10*60;
	
	boolean isSilentMode = true;
	
	/**サーバ側PHPのバージョン。300未満では最新値の送信を行わない。*/
	private int phpversion = 0;
	/**通信用アクセスコード。*/
	private String access_code = "";
	/**測定機器を設置しているプラントID。*/
	private int plantid = 0;
	/**リモートサーバ送信用のタグ名称(Tag1, Tag2, ...)*/
	public String[] rodem_tagName = null;
	
	/**画像ファイル送信を行うか否か*/
	public boolean isImageSend = false;
	/**送信する画像の格納フォルダ*/
	public File imageFolder = null;
	/**画像の送信をチェックする間隔(秒)*/
	public int imageCheckIntervalSec = 10*60;
	/**画像を送信後に実行するコマンドを実行するか否か*/
	public boolean isImgSaveCmdExecute = false;
	/**
	 * 画像ファイルを送信後に実行するコマンド文字列。
	 * */
	public String imgSaveCmd = "";
	/**画像ファイル名に含まれている日付項目のフォーマット文字列*/
	public String imgDateFormatOfFn = "yyyyMMddHHmm";
	/**画像ファイル名に含まれている日付フォーマットから画像ファイルの日付時刻文字列を取得するためのパース*/
	private SimpleDateFormat sd_img = null;

	/**幾つかの条件を設定ファイルで設定できるように、
	 * RodemMonitor.jar(Property.java)から継承されている後に
	 * 拡張した各種機能を有効にするためにコンストラクタ内に必要な処理を行う。*/
	public RemoteMonitor(){
		// httpInitialize must finish before the two flag checks below, because isWebLatestValue
		// and isImageSend start false and only a settings file line can turn them on.
		super();
		httpInitialize();
		(new MailLimitterThread(this)).start();
		(new UnSendedMailCheckerThread(this)).start();
		if(isWebLatestValue){
			(new LatestValueThread(this)).start();
		}
		if(isImageSend){
			(new ImageUploadThread(this)).start();
		}
	}

	/**幾つかの条件を設定ファイルで設定できるように、
	 * RodemMonitor.jar(Property.java)から継承されている後に
	 * 拡張した各種機能を有効にするためにコンストラクタ内に必要な処理を行う。
	 * @param propFolderName プロパティ設定ファイルが存在するフォルダ名*/
	public RemoteMonitor(String propFolderName){
		super(propFolderName);
		httpInitialize();
		(new MailLimitterThread(this)).start();
		(new UnSendedMailCheckerThread(this)).start();
		if(isWebLatestValue){
			(new LatestValueThread(this)).start();
		}
		if(isImageSend){
			(new ImageUploadThread(this)).start();
		}
	}

	/**幾つかの条件を設定ファイルで設定できるように、
	 * RodemMonitor.jar(Property.java)から継承されている後に
	 * 拡張した各種機能を有効にするためにコンストラクタ内に必要な処理を行う。
	 * 機器接続ツール用のポートを指定する機能も備えている。
	 * @param propFolderName プロパティ設定ファイルが存在するフォルダ名
	 * @param port 機器接続ツールからの接続要求を待ち受けるポート番号*/
	public RemoteMonitor(String propFolderName, int port){
		super(propFolderName, port);
		httpInitialize();
		(new MailLimitterThread(this)).start();
		(new UnSendedMailCheckerThread(this)).start();
		if(isWebLatestValue){
			(new LatestValueThread(this)).start();
		}
		if(isImageSend){
			(new ImageUploadThread(this)).start();
		}
	}
	
	/**
	 * リモートサーバとの連携設定ファイル名を指定できるコンストラクタ。
	 * @param folder	設定ファイルが保存されているフォルダ名
	 * @param port				機器接続ツールからの接続要求を待ち受けるポート番号
	 * @param webAlarmSettingFileName	リモートサーバとの連携設定が記述されているファイル名
	 */
	public RemoteMonitor(String folder, int port, String webAlarmSettingFileName){
		super(folder, port);
		
		// This assignment has to come before httpInitialize, which opens the file named here;
		// after super() the field holds the default name "AlarmPHPServer.prop".
		phpAlarmSettingFileName = webAlarmSettingFileName;
		
		httpInitialize();
		(new MailLimitterThread(this)).start();
		(new UnSendedMailCheckerThread(this)).start();
		if(isWebLatestValue){
			(new LatestValueThread(this)).start();
		}
		// sd_img is not built in the constructors; imageCheckTask creates it on its first run when
		// it is still null.
		if(isImageSend){
			(new ImageUploadThread(this)).start();
		}
	}
	
	/**静止画像のファイル一覧を取得し、その画像ファイルをサーバにアップロードした後削除する。*/
	private void imageCheckTask(){
		
		System.out.println("ImageCheckTask------------------------");
		// Without an imagefolder line nothing is sent; a missing folder is created.
		if(imageFolder==null)return;
		if(!imageFolder.exists()){
			imageFolder.mkdirs();
		}
		// Only regular files ending in .jpg or .png, in any letter case, are listed; listFiles
		// returns null if the path cannot be read as a directory, which the check below treats
		// like an empty folder.
		File[] imgFiles = imageFolder.listFiles(new ImageFilter());
		if(imgFiles==null||imgFiles.length==0){
			return;
		}else{
			for(int i = 0; i < imgFiles.length; i++){
				
				String fname = imgFiles[i].getName();
				// ファイル名から日時を取得する。取得できない場合はPCの時計を利用。
				Date idate = null;
				try{
					// The parser is built once and then reused for every later file and check. An
					// invalid imagedateformatoffilename pattern makes the constructor throw, and
					// the catch falls back to the fixed pattern "yyyyMMddHHmmss".
					if(sd_img==null)
					try{
						sd_img = new SimpleDateFormat(imgDateFormatOfFn);
						System.out.println("Case1 OK. "+imgDateFormatOfFn);
					}catch(Exception ee){
						sd_img = new SimpleDateFormat("yyyyMMddHHmmss");
						System.out.println("Image file name parse format error. yyyyMMddHHmmss is set by source code.");
					}

					//拡張子を除いた部分を日付文字列として扱う。
					String dateString = getPreffix(fname);
					
					// A name that does not match the pattern throws a ParseException instead of
					// returning null, so the catch below stamps such a file with the PC clock. For
					// example, "cam.jpg" gives "cam", which fails to parse and gets the current
					// time.
					idate = sd_img.parse(dateString);
					if(idate==null){
						idate = new Date();
						System.out.println("Image file name error(3). Image file can't parse Date. PC clock date is used.");
					}
					System.out.println("ImageName="+dateString+" Format="+imgDateFormatOfFn);
				}catch(Exception e){
					e.printStackTrace();
					idate = new Date();
				}
				
				try{
					System.out.println("upload..."+imgFiles[i].getName()+"  idate="+idate);
					phpaccess.sendImageData(idate, "Test", 1, imgFiles[i]);

					System.out.println("delete..."+imgFiles[i].getName());
					// Deleted only after the upload succeeded; a failed image is tried again on
					// the next check.
					imgFiles[i].delete();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**画像ファイル名から最後の"."より前方の文字列を取得*/
	public String getPreffix(String fileName){
    // A null name returns null, and the text is cut at the last dot only. For example, "a.b.png"
    // gives "a.b", and a name with no dot, such as "img", is returned whole.
    if(fileName == null){
       return null;
    }
    int point = fileName.lastIndexOf(".");
    if(point != -1){
       return fileName.substring(0,point);
    }
    return fileName;
}
	
	/**指定時間間隔で静止画像をアップロードするタイマーを起動するスレッド*/
	class ImageUploadThread extends Thread{
		RemoteMonitor parent;
		ImageUploadThread(RemoteMonitor parent){
			this.parent = parent;
		}
		private Timer checktimer = null;
		@Override
		public void run() {
			System.out.println("...............Image upload thread start............");
			ImageCheckTask checktask = new ImageCheckTask(parent);
			// run only sets up the Timer and returns, so this Thread ends at once while the
			// Timer's own thread keeps firing. The first check runs immediately. The 1000L makes
			// the period a long, so a large seconds value cannot overflow int.
			checktimer = new Timer();
			checktimer.schedule(checktask, 0, parent.imageCheckIntervalSec*1000L);
		}
		/**
		 * 静止画像の送信チェックタイマー処理。
		 */
		class ImageCheckTask extends TimerTask{
			RemoteMonitor parent;
			ImageCheckTask(RemoteMonitor parent){
				this.parent = parent;
			}
			@Override
			public void run() {
				// Image checks run only while the inherited isServicing() returns true; a tick in
				// any other state does nothing and waits for the next period.
				if(parent.isServicing()){
					parent.imageCheckTask();
				}
			}
		}
	}
	
	/**規定間隔毎にリモートサーバに現在の測定データを送信する*/
	class LatestValueThread extends Thread{
		RemoteMonitor parent;
		LatestValueThread(RemoteMonitor parent){
			this.parent = parent;
		}
		private Timer checktimer = null;
		@Override
		public void run() {
			System.out.println("...............WEBLatestValue thread start............");
			LatestTask checktask = new LatestTask(parent);
			checktimer = new Timer();
			// The first send is attempted right away, then every webLatestAccessIntervalSec
			// seconds. With the default 600 seconds, that is a period of 600,000 ms.
			checktimer.schedule(checktask, 0, parent.webLatestAccessIntervalSec*1000L);
		}
		/**
		 * 最新値送信のタイマー処理。
		 */
		class LatestTask extends TimerTask{
			RemoteMonitor parent;
			LatestTask(RemoteMonitor parent){
				this.parent = parent;
			}
			@Override
			public void run() {
				// The task is skipped unless isServicing() returns true; latestValueEvent then
				// applies its own connection, update and version checks.
				if(parent.isServicing()){
					parent.latestValueEvent();
				}
			}
		}
	}

	
	/**未送信メールの再送信をチェックするスレッド(処理は未実装)。*/
	class UnSendedMailCheckerThread extends Thread{
		RemoteMonitor parent;
		UnSendedMailCheckerThread(RemoteMonitor parent){
			this.parent = parent;
		}

		private Timer checktimer = null;
		@Override
		public void run() {
			CheckTask checktask = new CheckTask(parent);
			checktimer = new Timer();
			// Ticks start immediately and repeat every 60,000 ms on the Timer's own thread.
			checktimer.schedule(checktask, 0, 60*1000);
		}
		/**
		 * 未送信メールの再送信タイマー処理。
		 */
		class CheckTask extends TimerTask{
			RemoteMonitor parent;
			/**ピッチ計算用内部変数*/
			long pitchMsec;
			int allUnsendClearStockNumber = 10;
			long allUnsendMailClearMsec = 24*60*60*1000;
			CheckTask(RemoteMonitor parent){
				this.parent = parent;
			}
			@Override
			public void run() {
				//TODO
				//再接続時に未送信メールを送信する処理。まだ未実装。
				System.out.println("Net再接続時に未送信メールを送信する処理。まだ未実装。");
			}
		}

	}

	/**一定時間内のメール送信数を監視し、上限に達した場合は送信を停止し、一定時間後に再開する。*/
	class MailLimitterThread extends Thread{
		RemoteMonitor parent;
		MailLimitterThread(RemoteMonitor parent){
			this.parent = parent;
		}

		/**タイマータスク*/
		private Timer ctimer = null;
		/**PCの時刻を基に再接続可能なタイミングを取り出すための内部変数*/
		private Date pcClock = new Date();
		@Override
		public void run() {
			CTask ctask = new CTask(parent);
			ctimer = new Timer();
			// The 500 ms tick means a limit or window change is noticed at most about half a
			// second late.
			ctimer.schedule(ctask, 0, 500);
		}
		
		class CTask extends TimerTask{
			RemoteMonitor parent;
			/**ピッチ計算用内部変数*/
			long pitchMsec;
			CTask(RemoteMonitor parent){
				this.parent = parent;
			}

			@Override
			public void run() {
				// This step spots a change from 0 to a positive count by comparing with the value
				// saved at the end of the previous tick. That change opens a new one-minute
				// counting window that starts at the current time.
				pcClock = new Date();
				//この前のtickで０だったが、現在１以上になっている場合、カウント開始時刻を設定する。
				if(parent.previoutLimitCounter == 0 && parent.limitCounter > 0){
					parent.limitCountStartdate = new Date();
					System.out.println("Limitter start!!!  ----> "+parent.limitCountStartdate+parent.mailSendStopper);

				}
				
				//リカバー処理
				if(parent.mailSendStopper){
					//mailSendStopDate設定前の可能性があるので補間
					if(parent.mailSendStopDate==null){
						parent.mailSendStopDate = new Date();
					}
					
					// The stop lasts mailSendRecoverTimeMin*60*1000 = 30*60*1000 = 1,800,000 ms,
					// measured from mailSendStopDate. Because the comparison is strict, the resume
					// happens on the first tick after that.
					pitchMsec = pcClock.getTime()-parent.mailSendStopDate.getTime();
					//停止から30分経過したら送信を再開する。
					if(pitchMsec > mailSendRecoverTimeMin*60*1000){
						// Clearing the counter before sending the resumption notice starts a fresh
						// window. The notice itself never increments limitCounter, so it cannot
						// trip the limiter again.
						parent.mailSendStopper=false;
						parent.limitCounter=0;
						parent.setTitle(I18n.getString("AlarmMailResumption"));
						//再開通知を送信する。
						parent.limitterRecoverMailSend();
					}

				}else{
					//規定メール送信数以上の場合は送信停止＝回復待ち状態にする。
					if(!parent.mailSendStopper && parent.limitCounter >= upperLimitSendMailPerMinuite){
						
						// Example: alerts at 0 s, 10 s, 20 s, 30 s and 40 s of one window bring
						// limitCounter to 5, and the next tick enters this branch. If only four
						// arrive, the window clears after 60 s and the count starts again from
						// zero.
						System.out.println("//*******************************************");
						System.out.println("Limitter on counter="+parent.limitCounter);
						System.out.println("//*******************************************");
						parent.mailSendStopper = true;
						parent.mailSendStopDate = new Date();
						parent.setTitle(I18n.getString("MailSendStoppingByLimitter"));

						parent.limitterWorkMailSend();

						// The saved value is set and the method returns early, so this tick skips
						// the window-clearing step below. While stopped, the alarm methods do not
						// raise limitCounter, so the count stays put until recovery.
						parent.previoutLimitCounter = parent.limitCounter;

						return;
					}
					
					//１分経過したらカウントをクリアする。
					if(parent.limitCountStartdate!=null){
						// After 60,000 ms have passed since the first counted alert, the count and
						// the window start are cleared. With fewer than five alerts in that
						// minute, the limiter never stops sending.
						pitchMsec = pcClock.getTime()-parent.limitCountStartdate.getTime();
						if(pitchMsec > 60*1000){
							parent.limitCounter=0;
							parent.limitCountStartdate=null;
							System.out.println(I18n.getString("LimitterClear"));
						}
					}
				}
				// Saving the count here is what lets the next tick detect a fresh change from 0 to
				// 1. After a clear, this stores 0, so the next alert opens a new window.
				parent.previoutLimitCounter = parent.limitCounter;
			}			
		}
	}



	/**
	 * リモートサーバとの通信機能本体が未生成の場合にインスタンス化する。
	 */
	private void initPHPAccess(){
		// The communicator is built only once, from the current field values. httpInitialize sets
		// phpaccess to null first, so the loaded settings take effect; every sending method calls
		// this first, so a missing settings file still yields a communicator built from the
		// defaults.
		if(phpaccess==null){
			phpaccess = new PHP_ASSIS_comunicator(phpurl, username, password, access_code, plantid);
			phpaccess.setDecimalFormatString(decimalFormat);
			if(isUseProxy){
				phpaccess.setProxy(proxyHost, proxyPort);
			}
		}
	}
	
	public void limitterWorkMailSend(){
		// This notice is sent even though mailSendStopper was just set to true, because it does
		// not check the stopper. It is not counted in limitCounter. The message text hard-codes
		// the same 5 and 30 that the limiter constants hold.
		System.out.println("Mail limitter. 過大なメール送信を防ぐためメール送信を一定時間停止します。");
		initPHPAccess();
		String title = I18n.getString("MailSuspendAnnouncement");
		sb = new StringBuffer();

		if(Locale.getDefault().toString().equals("ja_JP")){
			sb.append("1分間に5通以上のメールが送信されたため、メール発信を30分間ストップします。");
		}else{
			sb.append("Mail will stop for next 30 minutes, because over 5 mails has been sended for 1 minute.");
		}
		addLatestURL(sb);
		String comment = sb.toString();	
		
		int code = 0;
		int compare_flag = 0;//by max comparison
		
		int tagid = 0;
		// Measurement slot 0 and its remote tag name go with the notice, and NaN is passed as the
		// threshold.
		float data = measuringData[tagid];
		float upper = Float.NaN;

		try{
			
			phpaccess.sendAlertData(current, code, title, comment, rodem_tagName[tagid], data, upper, compare_flag, getRemoteTag(), getRemoteValue());
			
			saveLog(Level.WARNING, "Mail limitter,on,"+sd.format(current));
			
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	public void limitterRecoverMailSend(){
		System.out.println("Mail limitter recovery.");

		initPHPAccess();
		String title = I18n.getString("AlarmMailResumption");
		StringBuffer sb = new StringBuffer();
		// The text begins with mailSendRecoverTimeMin (30), followed by the localized resource
		// text, and ends with the monitoring link when that feature is enabled.
		sb.append(mailSendRecoverTimeMin+I18n.getString("LimitterClearContent"));
		addLatestURL(sb);
		String comment = sb.toString();	

		int code = 0;
		int compare_flag = 0;//by max comparison
		
		int tagid = 0;
		float data = measuringData[tagid];
		float upper = Float.NaN;


		try{
			phpaccess.sendAlertData(current, code, title, comment, rodem_tagName[tagid], data, upper, compare_flag, getRemoteTag(), getRemoteValue());
			saveLog(Level.WARNING, "Mail limitter,off,"+sd.format(current));
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	
	/**
	 * phpAlarmSettingFileに定義されている設定に従って、リモートサーバとの通信機能を初期化する。
	 */
	private void httpInitialize(){
		try{
			// The path is resolved against the working directory unless an absolute name was
			// given. When the file is missing, a dialog is shown and the method returns before any
			// settings, formats or communicator are set up.
			File ff = new File(phpAlarmSettingFileName);
			if(!ff.exists()){
				JOptionPane.showMessageDialog(
						this,
						ff.getAbsolutePath()+" does not exists.",
						"",
						JOptionPane.ERROR_MESSAGE
						);
				return;
			}
			
			// The resource bundle and the sd/df patterns are applied after the file is read, so
			// languagecountry, dateformat and decimalformat from the file are already in place
			// when they take effect.
			loadPHPServerSetting(ff);
			I18n.loadResourceBundle();
			sd.applyLocalizedPattern(dateFormat);
			df.applyLocalizedPattern(decimalFormat);
			
			// Clearing the field forces initPHPAccess to build a new communicator from the values
			// just loaded, not keep any earlier one.
			phpaccess = null;
			initPHPAccess();

		}catch(Exception e){
			JOptionPane.showMessageDialog(
					this,
					e,
					"",
					JOptionPane.ERROR_MESSAGE
					);
			e.printStackTrace();
		}
	}
	
	/**
	 * 最新の測定値をリモートサーバに送信する。
	 * 機器が未接続、データが未更新、またはphpversionが300未満の場合は送信しない。
	 */
	public synchronized void latestValueEvent(){
		// This method is synchronized because the latest-value Timer thread and the alarm event
		// methods both call it. It sends nothing when the feature is off, when any device reports
		// disconnected, while noUpdateCounter is above zero, or when the configured PHP version is
		// below 300.
		if(!isWebLatestValue)return;

		// One disconnected device is enough to skip the whole send, so a partial set of values is
		// never uploaded.
		for(int i = 0; i < isDeviceConnectArray.length; i++){
			if(!isDeviceConnectArray[i]){
				saveLog(Level.SEVERE, "LatestValueEvent is skipped because device connection is false.");
				System.out.println("LatestValueEvent is skipped because device connection is false.");
				return;
			}
		}
		
		if(noUpdateCounter>0){
			saveLog(Level.WARNING, "LatestValueEvent is skipped because data is not updated.");
			System.out.println("LatestValueEvent is skipped because data is not updated.");
			return;
		}
		
		if(phpversion<300){
			saveLog(Level.INFO, "RoteMonitor class adapt only after version 300. PHPversion is designated "+phpversion+" in setting file.");
			return;
		}
		
		
		initPHPAccess();

		try{
			// The tag names and values come from getRemoteTag and getRemoteValue, in
			// currentdatadrawtagid order. The timestamp is recordCurrent, and failures are only
			// logged.
			phpaccess.sendMonitorData(recordCurrent, getRemoteTag(), getRemoteValue());
			saveLog(Level.INFO, "Remote data send,"+sd.format(recordCurrent));
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	

	@Override
	protected void underMinAlarmEvent(int tagid, float data, float lower) {
		// Builds the comment from the remote tag name, the channel name, any suspend notice and
		// the monitoring link, then sends a lower-limit alert, where code 0 marks an alarm.
		System.out.println(sd.format(recordCurrent)+":"+rodem_tagName[tagid]+"が下限値"+lower+"を下回りました!"+data);
		initPHPAccess();
		int code = 0;
		int compare_flag = 1;//by min comparison
		
		String title = Prop.alarmCommentNames[tagid];
		
		sb = new StringBuffer();
		sb.append(rodem_tagName[tagid]+":"+channelName[tagid]);
		addSuspendAlarmMessage(sb, tagid);
		addLatestURL(sb);
		String comment = sb.toString();

		try{
			//mail sending stop...
			if(!mailSendStopper){
				// While the limiter is stopping mail, no alert is sent and the counter does not
				// move, but the latest-value upload and the log line below still run. If
				// sendAlertData throws, both of those are skipped and only the error is logged.
				phpaccess.sendAlertData(
						recordCurrent, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						lower,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				// Each alert sent here adds one to the count that MailLimitterThread compares with
				// upperLimitSendMailPerMinuite.
				limitCounter+=1;

			}
			// An alert also triggers an immediate latest-value upload, subject to that method's
			// own checks, so the monitoring page reflects the value that caused it.
			latestValueEvent();


			saveLog(Level.WARNING, "Alarm,Lower,"+sd.format(recordCurrent)+","+rodem_tagName[tagid]+","+data+",(<"+lower+")");
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	
	/**アラームの回復などが確認できる最新値確認ページ(monitoring.php)のURLを作成し、アラームメール文字列に付加する。*/
	public void addLatestURL(StringBuffer sb){
		if(isWebLatestValue){
			// The link is built by replacing "rodem.php" in phpurl with "monitoring.php", and it
			// is added only when periodic latest-value upload is enabled.
			String monitorURL = phpurl.replaceAll("rodem.php","monitoring.php");
			sb.append("<p><a href=\""+monitorURL+"\">"+I18n.getString("ConfirmationOfLatestValue")+"</a><br>");
		}
	}

	/**アラームが一定期間停止される場合、その旨を付加するメッセージ文字列を作成し、
	 * アラームメール文字列に付加する。*/
	public void addSuspendAlarmMessage(StringBuffer sb, int tagid){
		// When the tag is not mapped to an alarm, Prop.getAlarmTagID returns -1, so the notice is
		// skipped and only a console line is printed.
		int alarmID = Prop.getAlarmTagID(tagName[tagid]);
		
		if(alarmID == -1){
			System.out.println("**AlarmID not found."+tagName[tagid]);
			return;
		}
		
		if(isAlarmSuspendTimeAvailable[alarmID]){
			String str;
			//日本のロケールのみ日本語対応
			if(Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)){
				// The unit is chosen by strict thresholds. For example, 7200 s prints 2.0 hours
				// and 90 s prints 1.5 minutes, while exactly 3600 s prints 60.0 minutes and
				// exactly 60 s prints 60 seconds.
				if(suspendAlarmSec[alarmID] > 60*60){
					str = alarmTag[alarmID]+":"+channelName[tagid]+
						"に関する警報メイルは、"+suspendAlarmSec[alarmID]/3600f+
						"時間休止されます。";
				}else if(suspendAlarmSec[alarmID] > 60){
					str = alarmTag[alarmID]+":"+channelName[tagid]+
					"に関する警報メイルは、"+suspendAlarmSec[alarmID]/60f+
					"分間休止されます。";
				}else{
					str = alarmTag[alarmID]+":"+channelName[tagid]+
					"に関する警報メイルは、"+suspendAlarmSec[alarmID]+
					"秒間休止されます。";
				}
			}else{
				if(suspendAlarmSec[alarmID] > 60*60){
					str = "The alarm of \""+alarmTag[alarmID]+":"+channelName[tagid]+"\" will be suspended for next "+
							suspendAlarmSec[alarmID]/3600f+" hours in order to prevent excess mail sending.";
				}else if(suspendAlarmSec[alarmID] > 60){
					str = "The alarm of \""+alarmTag[alarmID]+":"+channelName[tagid]+"\" will be suspended for next "+
							suspendAlarmSec[alarmID]/60f+" minutes in order to prevent excess mail sending.";
				}else{
					str = "The alarm of \""+alarmTag[alarmID]+":"+channelName[tagid]+"\" will be suspended for next "+
					suspendAlarmSec[alarmID]+" seconds in order to prevent excess mail sending.";
				}				
			}
			// The notice is wrapped in <br> tags, because the mail text is HTML.
			sb.append("<br>"+str+"<br>");
		}
	}

	@Override
	protected void overMaxAlarmEvent(int tagid, float data, float upper) {
		// Same flow as underMinAlarmEvent, but for the upper limit, with compare_flag 0.
		System.out.println(sd.format(current)+":"+rodem_tagName[tagid]+"が上限値"+upper+"を上回りました!"+data);
		initPHPAccess();
		int code = 0;
		int compare_flag = 0;//by max comparison
		
		String title = Prop.alarmCommentNames[tagid];
		
		sb = new StringBuffer();
		sb.append(rodem_tagName[tagid]+":"+channelName[tagid]);
		addSuspendAlarmMessage(sb, tagid);
		addLatestURL(sb);
		String comment = sb.toString();

		try{
			//mail sending stop...
			if(!mailSendStopper){
				phpaccess.sendAlertData(
						recordCurrent, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						upper,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				limitCounter+=1;

			}
			latestValueEvent();

			saveLog(Level.WARNING, "Alarm,Over,"+sd.format(recordCurrent)+","+rodem_tagName[tagid]+","+data+",(>"+upper+")");
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	@Override
	protected void recoverMinAlarmEvent(int tagid, float data, float lower) {
		// Recovery from a lower-limit alarm is sent with code 1, so the server can tell recoveries
		// from alarms (code 0). It goes through the same limiter and counts toward it.
		System.out.println(sd.format(recordCurrent)+":"+rodem_tagName[tagid]+"が下限値"+lower+"以上に復帰しました!"+data);
		initPHPAccess();
		int code = 1;
		int compare_flag = 1;//by min comparison
		
		String title = Prop.alarmCommentNames[tagid];
		
		sb = new StringBuffer();
		sb.append(rodem_tagName[tagid]+":"+channelName[tagid]);
		addSuspendAlarmMessage(sb, tagid);
		addLatestURL(sb);
		String comment = sb.toString();

		try{
			//mail sending stop...
			if(!mailSendStopper){
				phpaccess.sendAlertData(
						recordCurrent, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						lower,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				limitCounter+=1;

			}
			latestValueEvent();

			saveLog(Level.WARNING, "Recovery,Lower,"+sd.format(recordCurrent)+","+rodem_tagName[tagid]+","+data+",(>="+lower+")");
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	@Override
	protected void recoverMaxAlarmEvent(int tagid, float data, float upper) {
		// Recovery from an upper-limit alarm is sent with code 1 and compare_flag 0, and counts
		// toward the limiter like any other alert.
		System.out.println(sd.format(recordCurrent)+":"+rodem_tagName[tagid]+"が上限値"+upper+"以下に復帰しました!"+data);
		initPHPAccess();
		int code = 1;
		int compare_flag = 0;//by max comparison
		
		String title = Prop.alarmCommentNames[tagid];
		
		sb = new StringBuffer();
		sb.append(rodem_tagName[tagid]+":"+channelName[tagid]);
		addSuspendAlarmMessage(sb, tagid);
		addLatestURL(sb);
		String comment = sb.toString();

		try{
			//mail sending stop...
			if(!mailSendStopper){
				phpaccess.sendAlertData(
						recordCurrent, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						upper,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				limitCounter+=1;
			}
			latestValueEvent();

			saveLog(Level.WARNING, "Recovery,Over,"+sd.format(recordCurrent)+","+rodem_tagName[tagid]+","+data+",(<="+upper+")");
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	@Override
	protected void deviceConnectErrorEvent(Exception e) {
		System.out.println("ネットワーク接続エラー警報");
		initPHPAccess();
		int code = 0;
		int compare_flag = 0;//by max comparison
		
		// The title joins the localized word Alarm, the configured plant name and the current time
		// in the sd format. Measurement slot 0 supplies the tag and value, and NaN is passed as
		// the threshold.
		String title = I18n.getString("Alarm")+"("+plantNameOfMailTitle+") "+sd.format(current);
		String comment = "Network connection error.";
		int tagid = 0;
		float upper = Float.NaN;
		float data = measuringData[tagid];

		try{
			//mail sending stop...
			if(!mailSendStopper){
				phpaccess.sendAlertData(
						current, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						upper,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				limitCounter+=1;
			}
			latestValueEvent();


			saveLog(Level.WARNING, "Network connection error,"+sd.format(current));
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	@Override
	protected void deviceConnectRecoverEvent() {
		System.out.println("ネットワーク接続エラー復帰");
		initPHPAccess();
		int code = 1;
		int compare_flag = 0;//by max comparison
		
		// This mirrors deviceConnectErrorEvent but sends code 1 and a Recovery title; it is also
		// counted by the limiter.
		String title = I18n.getString("Recovery")+"("+plantNameOfMailTitle+") "+sd.format(current);
		String comment = "Network connection is recovered.";
		int tagid = 0;
		float upper = Float.NaN;
		float data = measuringData[tagid];

		try{
			//mail sending stop...
			if(!mailSendStopper){
				phpaccess.sendAlertData(
						current, 
						code, 
						title, 
						comment, 
						rodem_tagName[tagid], 
						data, 
						upper,
						compare_flag,
						getRemoteTag(), 
						getRemoteValue());
				limitCounter+=1;
			}
			latestValueEvent();

			saveLog(Level.WARNING, "Network connection recovered,"+sd.format(current));
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	
	/**
	 * These arrays are reused between calls and overwritten each time, so a caller that keeps one
	 * will see it change on the next call.
	 */
	private String[] remoteTag = null;
	private float[] remoteValue = null;
	/**
	 * 送信対象データのタグ名配列(Tag1, Tag2, ...)を取得する。
	 * @return remoteTag
	 */
	private String[] getRemoteTag() {
		// The array is reallocated only when the number of drawn tags changes. Names are given by
		// list position, which matches what loadPHPServerSetting stores in rodem_tagName. For
		// example, three IDs give Tag1, Tag2 and Tag3.
		if(remoteTag==null || remoteTag.length != drawTagID.length)remoteTag = new String[drawTagID.length];
		for(int i = 0; i < drawTagID.length; i++){
			remoteTag[i] = "Tag"+(i+1);
		}
		return remoteTag;
	}
	
	/**
	 * 送信対象の測定値配列を取得する。
	 * @return remoteValue
	 */
	private float[] getRemoteValue() {
		// Position i holds measuringData at drawTagID[i], so values line up with the names from
		// getRemoteTag. For example, IDs {3,0} give {measuringData[3], measuringData[0]}.
		if(remoteValue==null || remoteValue.length != drawTagID.length)remoteValue = new float[drawTagID.length];
		for(int i = 0; i < drawTagID.length; i++){
			int id = drawTagID[i];
			remoteValue[i] = measuringData[id];
		}
		return remoteValue;
	}

	
	/**
	 * メールのメッセージ部分に現在の測定値を表示する機能を付加する。
	 * 改行は".cr."で表す。
	 */
	private void addCurrentMeasurementString(StringBuffer sb){
		sb.append("<"+I18n.getString("CurrentValue")+">.cr.");

		//文字列整形
		int maxChStrLength = 0;
		
		// The first pass finds the longest channel name, so that the second pass can right-align
		// the names with leading spaces. For example, with "A" and "ABC", "A" gets two spaces.
		for(int i = 0; i < drawTagID.length; i++){
			int id = drawTagID[i];
			if(channelName[id].length()>maxChStrLength){
				maxChStrLength = channelName[id].length();
			}
		}

		//文字列整形
		for(int i = 0; i < drawTagID.length; i++){
			int id = drawTagID[i];
			int chStrLength = channelName[id].length();
			String formatedChannelName = "";
			for(int j = 0; j < (maxChStrLength-chStrLength); j++){
				formatedChannelName += " ";
			}
			sb.append(formatedChannelName+channelName[id]+"  "+df.format(measuringData[id])+".cr.");
		}
	}
	
	/**
	 * メールのメッセージ部分に現在の測定値を表示する機能を付加する。<br>
	 * 改行には&lt;p&gt;タグを用いる。
	 */
	private void addCurrentMeasurementString_Html(StringBuffer sb){
		// Same layout as addCurrentMeasurementString, but each line ends with <p> instead of the
		// ".cr." marker.
		sb.append("<"+I18n.getString("CurrentValue")+"><p>");

		//文字列整形
		int maxChStrLength = 0;
		
		for(int i = 0; i < drawTagID.length; i++){
			int id = drawTagID[i];
			if(channelName[id].length()>maxChStrLength){
				maxChStrLength = channelName[id].length();
			}
		}

		//文字列整形
		for(int i = 0; i < drawTagID.length; i++){
			int id = drawTagID[i];
			int chStrLength = channelName[id].length();
			String formatedChannelName = "";
			for(int j = 0; j < (maxChStrLength-chStrLength); j++){
				formatedChannelName += " ";
			}
			sb.append(formatedChannelName+channelName[id]+"  "+df.format(measuringData[id])+"<p>");
		}
	}
	
	/**
	 * メールのメッセージ部分に現在の測定値を表すテーブルタグを出力する機能を付加する。
	 * phpversionが300以上の場合は、タグ名=値の形式のパラメータ文字列を付加する。
	 */
	private void addCurrentMeasurementString_Html_Table(StringBuffer sb){
		// Below version 300, the method appends one HTML table row per drawn channel, with the
		// name and the formatted value. From version 300 on, it appends "&name=value" pairs keyed
		// by rodem_tagName, such as "&Tag1=12.5", and prints the whole buffer.
		if(phpversion<300){
			//文字列整形
			int maxChStrLength = 0;
			
			for(int i = 0; i < drawTagID.length; i++){
				int id = drawTagID[i];
				if(channelName[id].length()>maxChStrLength){
					maxChStrLength = channelName[id].length();
				}
			}
	
			//文字列整形
			for(int i = 0; i < drawTagID.length; i++){
				int id = drawTagID[i];
				int chStrLength = channelName[id].length();
				String formatedChannelName = "";
				for(int j = 0; j < (maxChStrLength-chStrLength); j++){
					formatedChannelName += " ";
				}
				sb.append("<tr><td>"+channelName[id]+"</td>"+
					"<td align=\"center\">"+df.format(measuringData[id])+"</td></tr>");
			}
		}else{
			for(int i = 0; i < drawTagID.length; i++){
				int id = drawTagID[i];
				sb.append("&"+rodem_tagName[id]+"="+df.format(measuringData[id]));
			}
			System.out.println("(cmd): "+sb.toString());
		}
	}


	/**
	 * リモートサーバとの連携設定ファイル(AlarmPHPServer.prop等)を読み込み、各設定値をセットする。<br>
	 * "/*"で始まる行と空行は読み飛ばす。
	 *
	 * @param phpServerPropFile 連携設定ファイル
	 * @throws Exception
	 */
	private void loadPHPServerSetting(File phpServerPropFile) throws Exception{

		// The array is sized to the inherited tagName array and indexed by measurement ID; slots
		// not listed in currentdatadrawtagid stay null.
		rodem_tagName = new String[tagName.length];
		
		FileInputStream fis = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
		try{
			fis = new FileInputStream(phpServerPropFile);
			// The file is decoded as MS932, so settings with Japanese text must be saved in that
			// encoding.
			ir = new InputStreamReader(fis, "MS932");
			br = new BufferedReader(ir);
			String line;
			
			//コメント除去してベクターに入れる。
			Vector<String> vect = new Vector<String>();
			
			while ((line = br.readLine()) != null) {
				
				if(line.trim().startsWith("/*")||line.trim().equals("")){
					continue;
				}
				vect.addElement(line);
			}
			
			for(int i = 0; i < vect.size(); i++){
				line = vect.elementAt(i);
				
				NormalCSVStringTokenizer nst = new NormalCSVStringTokenizer(line);
				// Only the first CSV field, trimmed and lowercased, selects the setting, so keys
				// are case-insensitive. Unknown keys are ignored, and a key that appears again
				// overrides the earlier value.
				String header = nst.nextToken().trim().toLowerCase();

				if(header.equals("phpurl")){
					phpurl = nst.nextToken().trim();
					// The value is also copied into the static fields of Property, so code reading
					// Property.phpurl sees the loaded URL.
					Property.phpurl = phpurl;
				}else if(header.equals("user")){
					username = nst.nextToken().trim();
					Property.username = username;
				}else if(header.equals("password")){
					password = nst.nextToken().trim();
					Property.password = password;
				}else if(header.equals("isuseproxy")){
					// Boolean.valueOf gives true only for "true" in any letter case; any other
					// text turns the option off.
					isUseProxy = Boolean.valueOf(nst.nextToken().trim());
				}else if(header.equals("http.proxyhost")){
					proxyHost = nst.nextToken().trim();
				}else if(header.equals("http.proxyport")){
					proxyPort = Integer.parseInt(nst.nextToken().trim());
				
				////リモートサーバ送信の時の測定値の数値フォーマット
				}else if(header.equals("decimalformat")){
					decimalFormat = nst.nextToken().trim();
				
				////メッセージやログに用いる時刻形式
				}else if(header.equals("dateformat")){
					dateFormat = nst.nextToken().trim();
				
				////送信する測定値配列のID一覧
				}else if(header.equals("currentdatadrawtagid")){
					// Example: "currentdatadrawtagid,3,0,5" gives drawTagID {3,0,5}, and
					// rodem_tagName[3]="Tag1", [0]="Tag2", [5]="Tag3". Each ID must be a valid
					// index into tagName, and a later line replaces the whole list.
					drawTagIDVect.removeAllElements();
					while(nst.hasMoreTokens()){
						drawTagIDVect.addElement(Integer.parseInt(nst.nextToken().trim()));
					}
					//Vectorを配列に代入
					drawTagID = new int[drawTagIDVect.size()];
					for(int k = 0; k < drawTagID.length; k++){
						drawTagID[k] = drawTagIDVect.elementAt(k);
						
						//タグ名称はリスト中の順番に従いTagnとする。
						rodem_tagName[drawTagID[k]] = "Tag"+(k+1);
					}
					
				////メールタイトルに付加するプラント名
				}else if(header.equals("plantnameofmailtitle")){
					plantNameOfMailTitle = nst.nextToken().trim();
				
				////最新値を定間隔でリモートサーバにアップロードする機能の有効性と間隔を設定する
				}else if(header.equals("weblatestvalue")){
					if(nst.hasMoreTokens()){
						// Example: "weblatestvalue,true,300" enables uploads every 300 s. With
						// only "weblatestvalue,true", the interval keeps its default of 600 s.
						isWebLatestValue = Boolean.valueOf(nst.nextToken().trim());
						if(nst.hasMoreTokens()){
							webLatestAccessIntervalSec = Integer.parseInt(nst.nextToken().trim());
						}
					}
				
				////言語コードと国コードの設定
				}else if(header.equals("languagecountry")){
					// Missing fields fall back to ja and JP. The tokens are not trimmed, so spaces
					// around them become part of the Locale.
					String language = "ja";
					String country = "JP";
					if(nst.hasMoreTokens()){
						language = nst.nextToken();
					}
					if(nst.hasMoreTokens()){
						country = nst.nextToken();
					}
					Locale locale = new Locale(language, country);
					// This changes the JVM-wide default Locale, which the Japanese-text checks in
					// limitterWorkMailSend and addSuspendAlarmMessage then read.
					Locale.setDefault(locale);
					System.out.println(Locale.getDefault());
					
				////サーバ側PHPのバージョン
				}else if(header.equals("phpversion")){
					if(nst.hasMoreTokens()){
						phpversion = Integer.parseInt(nst.nextToken().trim());
					}
				}
				////リモートサーバスクリプトのアクセスコード
				else if(header.equals("accesscode")){
					if(nst.hasMoreTokens()){
						access_code = nst.nextToken().trim();
					}
				
				////サーバー側の機器リスト情報にあるプラントID番号
				}else if(header.equals("plantid")){
					if(nst.hasMoreTokens()){
						plantid = Integer.parseInt(nst.nextToken().trim());
					}
					
				////静止画像のファイル送信機能の有効／無効を設定する
				}else if(header.equals("imagesend")){
					if(nst.hasMoreTokens()){
						isImageSend = Boolean.valueOf(nst.nextToken().trim());
						System.out.println("///////////////////////////this.isImageSend="+this.isImageSend);
					}
				}else if(header.equals("imagefolder")){
					if(nst.hasMoreTokens()){
						imageFolder = new File(nst.nextToken().trim());
					}
					//////画像ファイルのアップロードチェック間隔(秒)。
				}else if(header.equals("imagecheckintervalsec")){
					if(nst.hasMoreTokens()){
						try{
							imageCheckIntervalSec = Integer.parseInt(nst.nextToken().trim());
						}catch(Exception ne){
							// A non-numeric interval is rethrown with the key name. It then
							// reaches httpInitialize's catch, which shows it in an error dialog,
							// so the settings after this line are not loaded.
							throw new Exception("Error in ImageCheckIntervalSec. "+ne.toString());
						}
					}
					//////画像送信後に実行するコマンドの有効／無効とコマンド文字列
				}else if(header.equals("imagesavecommandexecute")){
					if(nst.hasMoreTokens()){
						isImgSaveCmdExecute = Boolean.valueOf(nst.nextToken().trim());
						if(nst.hasMoreTokens()){
							imgSaveCmd = nst.nextToken().trim();
						}
					}
				}else if(header.equals("imagedateformatoffilename")){
					if(nst.hasMoreTokens()){
						imgDateFormatOfFn = nst.nextToken().trim();
					}
				}
			}
			
			//確認用
			System.out.println("***********Proxy information************");
			// Prints the connection settings for checking. The password is left out and only a row
			// of asterisks is printed in its place.
			System.out.println(phpurl);
			System.out.println(username);
			System.out.println("********");
			System.out.println(isUseProxy);
			System.out.println(proxyHost);
			System.out.println(proxyPort);
			System.out.println("****************************************");
			System.out.println("isWebLatestValue="+this.isWebLatestValue);
			System.out.println("webLatestAccessIntervalSec="+this.webLatestAccessIntervalSec);

		}catch(Exception e){
			throw e;
		}finally{
			fis.close();
			ir.close();
			br.close();
		}
	}

	/**
	 * メインメソッド。
	 * @param args
	 */
	public static void main(String[] args){
		// The window is created on the AWT event dispatch thread. With no argument, the
		// no-argument constructor is used; otherwise the first argument is passed as the settings
		// folder name and any further arguments are ignored.
		if(args.length==0){
			EventQueue.invokeLater(new Runnable(){
				@Override
				public void run() {
					new RemoteMonitor();
				}
			});
		}else{
			final String filename = args[0];
			EventQueue.invokeLater(new Runnable(){
				@Override
				public void run() {
					new RemoteMonitor(filename);
				}
			});
		}
	}
	
	/**
	 * JPGとPNGファイルのみ判別するフィルタを作成する
	 * @see FileFilter
	 */
	public class ImageFilter implements FileFilter{
		@Override
		public boolean accept(File file){
			// Directories are rejected even if their names end in an image extension. The check
			// ignores letter case, so "A.JPG" is accepted, while ".jpeg" is not.
			if(file.isFile()){
				String f = file.getName().toLowerCase();
				if(f.endsWith(".jpg")||f.endsWith(".png")){
					return true;
				}
			}
			return false;
		}
	}
}
