/*
 * Watches plant measurements through the inherited monitor and reports alarms, recoveries, network
 * errors and, optionally, periodic latest values to a PHP server over HTTP. Settings come from a
 * property file read once by the constructors. Each event builds a message in the shared buffer
 * sb, puts it into the shared HTTPAccess title and content fields, and sends it. When phpversion
 * is 300 or more the message is a parameter string; below that it is an HTML or ".cr."-separated
 * mail body. Background timers throttle mail bursts, resend queued failures and, when enabled,
 * post latest values, so event callbacks and timer tasks all write the same httpaccess, sb and
 * limiter fields.
 */
package agcc.monitor.denyu;

import agcc.monitor.I18n;
import agcc.monitor.MonitorApplicationMain;
import agcc.monitor.Prop;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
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
 * アラーム発生時・復帰時等に、PHPサーバへhttpでデータを送信するモニタークラス。
 * <br>送信する計測値のタグIDは、PHPサーバ設定ファイルのcurrentdatadrawtagidで指定する。
 * <br>1分間に5通以上のメールを送信した場合、30分間メール送信を停止する。
 */
public class HaisuiMonitor extends MonitorApplicationMain{

	/**
	 * These defaults are used only until loadPHPServerSetting overwrites them, or for good if the
	 * settings file is missing and httpaccess is later created lazily by an event handler.
	 */
	String username = "user-placeholder";
	String password = "password-placeholder";
	String phpurl = "https://monitor.example/rodem.php";
	String proxyHost = "proxy.example";
	int proxyPort = 7080;

	/**
	 * PHPサーバへのアクセスに使用する。title,contentに内容を格納して送信する。
	 */
	HTTPAccess httpaccess = null;

	/**
	 * Set from the "isuseproxy" setting; every place that builds an HTTPAccess checks it before
	 * calling setProxy.
	 */
	boolean isUseProxy = false;

	/*
	 * content中の改行は".cr."で表し、PHP側で処理する。
	 */

	private String plantNameOfMailTitle = "";

	/**
	 * Gets its pattern from dateFormat in httpInitialize, so mail titles and bodies use the
	 * configured format, for example "03/15-14:05:09" with the default pattern.
	 */
	private SimpleDateFormat sd = new SimpleDateFormat();
	private String dateFormat = "MM/dd-HH:mm:ss";

	/**
	 * Fixed pattern used only in the phpversion 300+ "Date=" parameter. It is not configurable, so
	 * the server side can parse it.
	 */
	private String dbregDateFormat = "yyyy.MM.dd-HH:mm:ss";
	private SimpleDateFormat sd_db = new SimpleDateFormat(dbregDateFormat);

	/**
	 * Shared message buffer that every send method replaces with a new instance before building
	 * its text. Timer tasks and event callbacks therefore overwrite it.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Receives the decimalFormat pattern in httpInitialize. With "##########.####", 12.345678
	 * formats as "12.3457" and 7.0 as "7".
	 */
	private DecimalFormat df = new DecimalFormat();
	private String decimalFormat = "##########.####";


	/**
	 * Filled by the "currentdatadrawtagid" setting and then copied into drawTagID. The measurement
	 * helpers loop over drawTagID directly, so they need that line in the settings file.
	 */
	private Vector<Integer> drawTagIDVect = new Vector<Integer>();
	private int[] drawTagID;

	/**
	 * Threshold checked by the limiter task: once limitCounter reaches this value within a
	 * one-minute window, mail sending stops.
	 */
	public final int upperLimitSendMailPerMinuite = 5;
	/**
	 * Incremented only after a successful connect(true) in the sub-300 alarm, recovery and
	 * device-event paths. The 300+ parameter posts never count toward the limit.
	 */
	public int limitCounter = 0;
	/**
	 * Value of limitCounter seen at the end of the previous 500 ms limiter tick. A change from 0
	 * to a positive count marks the start of a new one-minute window.
	 */
	public int previoutLimitCounter = 0;
	public Date limitCountStartdate;
	/**
	 * While true, the sub-300 alarm and device handlers skip connect(true). They still build the
	 * message and call latestValueEvent.
	 */
	private boolean mailSendStopper = false;
	private Date mailSendStopDate;
	private final int mailSendRecoverTimeMin = 30;


	/**
	 * PHPサーバアラーム設定保存用プロパティ
	 */
	public String phpAlarmSettingFileName = "AlarmPHPServer.prop";

	/**
	 * WEBの最新値を定間隔で更新する機能を有する場合、trueとする。
	 * 通常はfalse。
	 */
	private boolean isWebLatestValue = false;
	/**
	 * Interval in seconds for LatestTask. The default of 600 gives a period of 600000 ms.
	 */
	private int webLatestAccessIntervalSec = 600;

	/**
	 * Read from the "phpversion" setting. A value of 300 or more switches every sender to the
	 * parameter-string protocol; below 250 it also turns isHTMLMail off.
	 */
	private int phpversion = 0;

	//phpversion3で使用する
	private String access_code = "";
	/**
	 * Sent as "plant=" in each 300+ parameter string together with access_code.
	 */
	private int plantid = 0;

	/**
	 * PHPサーバにデータ送出する。
	 */
	public HaisuiMonitor(){
		// Field initializers run after super() returns, so the settings file is read into fields
		// that already hold their defaults.
		super();
		httpInitialize();

		// Starts a thread that only schedules a Timer, which runs the limiter check every 500 ms.
		MailLimitterThread limitterThread = new MailLimitterThread(this);
		limitterThread.start();

		// Schedules the one-minute resend of mails queued in httpaccess.unsendedVect.
		UnSendedMailCheckerThread unsendThread  = new UnSendedMailCheckerThread(this);
		unsendThread.start();



		// isWebLatestValue is read from the settings inside httpInitialize, so this check sees the
		// configured value, not the false default.
		if(isWebLatestValue){
			LatestValueThread latestThread  = new LatestValueThread(this);
			latestThread.start();
		}

	}

	/**
	 * Same startup as the no-argument constructor, but passes the monitor property file name to
	 * the superclass.
	 */
	public HaisuiMonitor(String propfilename){
		super(propfilename);
		httpInitialize();
		//メールを送信しすぎないように送信数を制限する。
		MailLimitterThread limitterThread = new MailLimitterThread(this);
		limitterThread.start();

		UnSendedMailCheckerThread unsendThread  = new UnSendedMailCheckerThread(this);
		unsendThread.start();

		if(isWebLatestValue){
			LatestValueThread latestThread  = new LatestValueThread(this);
			latestThread.start();
		}

	}
	/**
	 * Same startup, with the folder and port handed to the superclass.
	 */
	public HaisuiMonitor(String folder,int port){
		super(folder,port);
		httpInitialize();

		MailLimitterThread limitterThread = new MailLimitterThread(this);
		limitterThread.start();

		UnSendedMailCheckerThread unsendThread  = new UnSendedMailCheckerThread(this);
		unsendThread.start();

		if(isWebLatestValue){
			LatestValueThread latestThread  = new LatestValueThread(this);
			latestThread.start();
		}

	}

	/**
	 * Lets the caller choose which PHP settings file is read instead of "AlarmPHPServer.prop".
	 */
	public HaisuiMonitor(String folder,int port,String webAlarmSettingFileName){
		super(folder,port);

		// Must be assigned before httpInitialize, because httpInitialize opens the file named
		// here.
		phpAlarmSettingFileName = webAlarmSettingFileName;
		httpInitialize();

		MailLimitterThread limitterThread = new MailLimitterThread(this);
		limitterThread.start();

		UnSendedMailCheckerThread unsendThread  = new UnSendedMailCheckerThread(this);
		unsendThread.start();

		if(isWebLatestValue){
			LatestValueThread latestThread  = new LatestValueThread(this);
			latestThread.start();
		}

	}

	/**
	 * Runs latestValueEvent on a fixed schedule. The thread itself ends as soon as the Timer is
	 * scheduled, and the Timer's own thread does the repeated work.
	 */
	class LatestValueThread extends Thread {
		HaisuiMonitor parent;
		private Timer checktimer = null;
		LatestValueThread(HaisuiMonitor parent){
			this.parent = parent;
		}
		public void run(){
			System.out.println("...............WEBLatestValue thread start............");
			LatestTask checktask = new LatestTask(parent);
			// The first run happens immediately (delay 0), and later runs repeat every
			// webLatestAccessIntervalSec*1000L ms. The long literal keeps the product in long
			// arithmetic.
			checktimer = new Timer();
			//webLatestAccessIntervalSec毎
			checktimer.schedule(checktask,0,parent.webLatestAccessIntervalSec*1000L);
		}
		class LatestTask extends TimerTask{
			HaisuiMonitor parent;
			LatestTask(HaisuiMonitor parent){
				this.parent = parent;
			}
			/**
			 * Posts only while the inherited isServicing() reports true; otherwise this tick does
			 * nothing.
			 */
			public void run(){
				if(parent.isServicing()){
					parent.latestValueEvent();
				}
			}
		}
	}
	
	/**
	 * 送信できなかったメールを1分毎にチェックして再送する。
	 * 未送信メールが10通を超えた場合は全て削除し、24時間以上経過したメールは削除する。
	 */

	class UnSendedMailCheckerThread extends Thread {
		/**
		 * Holds the monitor whose httpaccess queue is checked, since the task runs on the Timer
		 * thread.
		 */
		HaisuiMonitor parent;
		private Timer checktimer = null;
		UnSendedMailCheckerThread(HaisuiMonitor parent){
			this.parent = parent;
		}
		public void run(){
			CheckTask checktask = new CheckTask(parent);
			checktimer = new Timer();
			// Runs the check at once and then every 60000 ms.
			checktimer.schedule(checktask,0,1*60*1000L);
		}
		class CheckTask extends TimerTask{
			HaisuiMonitor parent;
			long pitchMsec;
			/**
			 * If the queue holds more than this many entries, the whole queue is dropped before
			 * any resend is tried.
			 */
			int allUnsendClearStockNumber = 10;

			/**
			 * 24 hours in milliseconds: 60*60*24*1000 = 86400000.
			 */
			long allUnsendMailClearMsec = 1*60*60*24*1000L;//24hr
			CheckTask(HaisuiMonitor parent){
				this.parent = parent;
			}
			public void run(){
				// Without a settings file there is no access object and nothing to resend.
				if(parent.httpaccess!=null&&parent.httpaccess.unsendedVect.size()>0){
					// Queue size is logged each minute while anything is waiting.
					int num = parent.httpaccess.unsendedVect.size();
					System.out.println("UnsendMail number="+num);
					// For example, 11 queued entries are all discarded, while 10 are processed one
					// by one below.
					if(num>allUnsendClearStockNumber){
						parent.httpaccess.unsendedVect.removeAllElements();
						System.out.println("UnSendMail number is over 10.->All clear.");
					}
					Date cur = new Date();
					// Re-read because the clear above may have emptied the queue, which makes the
					// loop run zero times.
					num = parent.httpaccess.unsendedVect.size();
					try{
						for(int i=0;i<num;i++){
							// Always takes index 0 and removes it once handled, so the loop walks
							// the queue oldest first without index shifting.
							HTTPAccess.UnSendedMail unsnd = parent.httpaccess.unsendedVect.elementAt(0);
							//送信できなかった時刻が24時間以上前の場合、再送せずに削除する。
							if(cur.getTime()-unsnd.date.getTime()>allUnsendMailClearMsec){
								parent.httpaccess.unsendedVect.removeElementAt(0);
							}else{
								parent.httpaccess.title = unsnd.title;
								parent.httpaccess.content = unsnd.content;
								// A title starting with the localized "LatestValue" text is resent
								// with connect_Process(false), the same flag latestValueEvent
								// uses; all other entries use true.
								if(unsnd.title.trim().startsWith(I18n.getString("LatestValue"))){
									httpaccess.connect_Process(false);
								}else{
									httpaccess.connect_Process(true);
								}
								System.out.println("Resend is successful."+unsnd.title);
								// An entry is removed only after connect_Process returns. If it
								// throws, the loop stops and that entry stays at the front for the
								// next minute.
								parent.httpaccess.unsendedVect.removeElementAt(0);
							}
						}
					}catch(Exception ee){
						ee.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * 0.5秒毎にメール送信数をチェックし、1分間に上限数以上送信された場合はメール送信を停止する。
	 * 停止から30分経過したら送信を再開する。
	 */

	class MailLimitterThread extends Thread {
		HaisuiMonitor parent;
		private Timer ctimer = null;
		/**
		 * Refreshed on every tick and used as "now" for both the 30-minute and the one-minute
		 * comparisons.
		 */
		private Date pcClock = new Date();

		MailLimitterThread(HaisuiMonitor parent){
			this.parent = parent;
		}
		public void run(){
			CTask ctask = new CTask(parent);
			ctimer = new Timer();
			//0.5sec
			ctimer.schedule(ctask,0,500);
		}
		class CTask extends TimerTask{
			HaisuiMonitor parent;
			long pitchMsec;
			CTask(HaisuiMonitor parent){
				this.parent = parent;
			}
			public void run(){
				pcClock = new Date();
				// Detects the first counted send after a reset, using the counter value saved at
				// the end of the previous tick, and starts the one-minute window there.
				if(parent.previoutLimitCounter==0&&parent.limitCounter>0){
					parent.limitCountStartdate = new Date();
					System.out.println("Limitter start!!!  ----> "+parent.limitCountStartdate+ parent.mailSendStopper);
				}
				// While stopped, only the 30-minute recovery is checked; the one-minute window
				// logic waits until sending resumes.
				if(parent.mailSendStopper){
					if(parent.mailSendStopDate==null){
						parent.mailSendStopDate = new Date();
					}
					// mailSendStopDate is normally set when the stopper turns on; the null check
					// covers a stopper set some other way.
					pitchMsec = pcClock.getTime() - parent.mailSendStopDate.getTime();
					// The stop lasts 30*60*1000 = 1800000 ms. After that, the counter is reset and
					// a resumption notice goes out through limitterRecoverMailSend.
					if(pitchMsec>mailSendRecoverTimeMin*60*1000L){
						parent.mailSendStopper = false;
						parent.limitCounter = 0;
						parent.setTitle(I18n.getString("AlarmMailResumption"));
						parent.limitterRecoverMailSend();
						//メールを送出して、再開を知らせる。
					}
				}
				else{
					// Example: sends at 0, 10, 20, 30 and 40 s raise the counter to 5, so the next
					// tick turns the stopper on and sends the suspension notice.
					if(parent.mailSendStopper==false&&parent.limitCounter>=upperLimitSendMailPerMinuite){
						System.out.println("//*******************************************");
						System.out.println("Limitter on counter="+parent.limitCounter);
						System.out.println("//*******************************************");
						parent.mailSendStopper = true;
						parent.mailSendStopDate = new Date();
						parent.setTitle(I18n.getString("MailSendStoppingByLimitter"));
						parent.limitterWorkMailSend();
						// Returns early so the one-minute reset below cannot clear the counter on
						// the same tick that triggered the stop.
						parent.previoutLimitCounter = parent.limitCounter;
						return;
					}
					// Example: only 4 sends in a window started at 12:00:00 means the first tick
					// after 12:01:00 resets the counter to 0 and clears the start date, so the
					// next send opens a new window.
					if(parent.limitCountStartdate!=null){
						pitchMsec = pcClock.getTime() - parent.limitCountStartdate.getTime();
						if(pitchMsec>1*60*1000L){
							parent.limitCounter = 0;
							parent.limitCountStartdate = null;
							System.out.println(I18n.getString("LimitterClear"));
						}
					}
				}
				// Saved so the next tick can tell whether the counter has just gone from 0 to
				// positive.
				parent.previoutLimitCounter = parent.limitCounter;
			}
		}
	}
	/**
	 * 1分間に5通以上のメールを送信したため、30分間メール送信を停止することを通知する。
	 */
	public void limitterWorkMailSend(){
		// With phpversion 300+, the notice is a mode=1, Code=0 parameter post carrying the current
		// measurements; below 300 it is a plain ".cr." mail.
		sb = new StringBuffer();
		if(phpversion>=300){
			sb.append("accesscode="+access_code+"&mode=1&plant="+plantid+"&Date="+sd_db.format(current)+"&Code=0");
			sb.append("&Content="+I18n.getString("MailSuspendAnnouncement"));

			// Chooses the Japanese or English text by comparing the default Locale's string form,
			// which a "languagecountry" setting can change.
			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("&Comment=1分間に5通以上のメールが送信されたため、メール発信を30分間ストップします。");
			}else{
				sb.append("&Comment=Mail will stop for next 30 minutes, because over 5 mails has been sended for 1 minute.");
			}
			// Appends "&tag=value" pairs here, because phpversion is 300 or more on this branch.
			addCurrentMeasurementString_Html_Table(sb);
			httpaccess.content = sb.toString();			
			try{
				httpaccess.connect(false);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
		}else{	
			// Below 300 the title carries the plant name and the formatted current time from the
			// inherited current field.
			httpaccess.title = I18n.getString("MailSuspendAnnouncement") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
			sb.append(sd.format(current)+".cr.");
			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("1分間に5通以上のメールが送信されたため、メール発信を30分間ストップします。");
			}else{
				sb.append("Mail will stop for next 30 minutes, because over 5 mails has been sended for 1 minute.");
			}
			httpaccess.content = sb.toString();
			try{
				httpaccess.connect(true);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
		}
	}	
	

	/**
	 * メール送信停止の解除を通知する。
	 */
	public void limitterRecoverMailSend(){
		// Always uses the mail-style title and content with connect(true), whatever phpversion is,
		// and does not change limitCounter.
		httpaccess.title=I18n.getString("AlarmMailResumption") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
		sb = new StringBuffer();
		sb.append(sd.format(current)+".cr.");
		// Starts the text with the 30-minute figure, for example "30" followed by the localized
		// resumption message.
		sb.append(mailSendRecoverTimeMin+I18n.getString("LimitterClearContent"));
		httpaccess.content = sb.toString();
		try{
			httpaccess.connect(true);
		}catch(Exception e){
			saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
		}
	}	
	



	/**
	 * PHPサーバ設定ファイル(URL、ユーザー名、パスワード、計測値送信用のタグIDのリスト等)を読み込み、
	 * HTTPアクセスを初期化する。
	 */
	private void httpInitialize(){
		// Any exception from reading or parsing the settings is shown in a dialog. httpaccess then
		// stays null until an event handler creates one lazily.
		try{
			File ff = new File(phpAlarmSettingFileName);
			if(!ff.exists()){
				// Shows the absolute path so the expected file location is visible, then returns
				// without creating httpaccess.
				JOptionPane.showMessageDialog(this,ff.getAbsolutePath()+" does not exists.", "",JOptionPane.ERROR_MESSAGE);
				return;
			}
			loadPHPServerSetting(ff);
			// Loaded after the settings, so a Locale set by a "languagecountry" line is already
			// the default when the bundle is read.
			I18n.loadResourceBundle();
			sd.applyLocalizedPattern(this.dateFormat);
			df.applyLocalizedPattern(decimalFormat);
			// Built with the three-argument constructor here. latestValueEvent uses the
			// six-argument form only when it must create httpaccess itself for phpversion 300+.
			httpaccess = new HTTPAccess(username,password,phpurl);
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
			System.out.println(httpaccess);
		}catch(Exception e){
			JOptionPane.showMessageDialog(this,e, "",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	boolean isSilentMode = true;
	/**
	 * Posts current values only when the feature is enabled, every device reported by
	 * isDeviceConnectArray is connected, and the inherited noUpdateCounter is zero.
	 */
	public void latestValueEvent(){
		if(isWebLatestValue==false)return;

		//全ての機器が接続中で、データが更新されている場合のみ送信する。
		for(int i=0;i<isDeviceConnectArray.length;i++){
			// A single disconnected device skips the whole post and is logged at SEVERE.
			if(isDeviceConnectArray[i]==false){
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
		
		// Covers the case where httpInitialize returned early or failed, so the timer task and
		// alarm handlers can still post.
		if(httpaccess==null){
			if(phpversion<300){
				httpaccess = new HTTPAccess(username,password,phpurl);
			}else{
				httpaccess = new HTTPAccess(username,password,phpurl,access_code,plantid,phpversion);
			}
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
		}

		boolean isNewTableFormat = true;
		sb = new StringBuffer();
		
		// mode=0 marks a latest-value post, while alarm and recovery posts use mode=1.
		if(phpversion>=300){
			sb.append("accesscode="+access_code+"&mode=0&plant="+plantid+"&Date="+sd_db.format(current));
			addCurrentMeasurementString_Html_Table(sb);
		}else{
			// isNewTableFormat is fixed to true above. In this branch the title is blank and the
			// body is one HTML table: a caption, a date row, then one row per drawTagID entry.
			if(isNewTableFormat){
				httpaccess.title = "";
				sb.append("<table border=\"1\" align=\"center\">");
				sb.append("<caption>"+plantNameOfMailTitle+"</caption>");
				sb.append("<tr bgcolor=\"#D3D3D3\"><th>"+I18n.getString("DateTime")+"</th><th>"+sd.format(current)+"</th></tr>");
				addCurrentMeasurementString_Html_Table(sb);
				sb.append("</table>");
			}else{
				httpaccess.title = I18n.getString("LatestValue") + "(" + plantNameOfMailTitle + ") <p>" + sd.format(current);
				sb = new StringBuffer();
				sb.append("<html>");
				addCurrentMeasurementString_Html(sb);
				sb.append("</html>");
	
			}
		}		
		
		// Both branches end here, so the server reply in fromHTTPString is logged at INFO together
		// with the sent text after a successful connect(false).
		httpaccess.content = sb.toString();
		try{
			httpaccess.connect(false);
			saveLog(Level.INFO, sb.toString()+","+httpaccess.fromHTTPString);
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	/**
	 * Handles a reading below its lower limit; the 300+ sends carry Compare_flag=1 and the lower
	 * limit as Alert_compare.
	 */
	@Override
	protected void underMinAlarmEvent(int tagid,float data,float lower){
		System.out.println(sd.format(current)+":"
				+ tagName[tagid] + "が下限値"+lower+"を下回りました!" + data);
		// Lazily created with the settings in force, for use when httpInitialize did not produce
		// an instance.
		if(httpaccess==null){
			httpaccess = new HTTPAccess(username,password,phpurl);
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
		}

		// The parameter post ignores mailSendStopper and does not raise limitCounter.
		if(phpversion>=300){
			sb = new StringBuffer();
			sb.append("accesscode="+access_code+"&mode=1&plant="+plantid+"&Date="+sd_db.format(current)+"&Code=0");
			sb.append("&Content="+Prop.alarmCommentNames[tagid]);

			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("&Comment=サスペンドメッセージ追加必要。");
			}else{
				sb.append("&Comment=Need to add suspend message.");
			}
			sb.append("&Alert_ch="+tagName[tagid]);
			sb.append("&Alert_value="+data);
			sb.append("&Alert_compare="+lower);
			sb.append("&Compare_flag=1");
			addCurrentMeasurementString_Html_Table(sb);
			httpaccess.content = sb.toString();
			try{
				httpaccess.connect(false);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
		}else{
			httpaccess.title = I18n.getString("AlarmMail") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
	
			sb = new StringBuffer();
	
			// isHTMLMail is false only when phpversion was configured below 250. Then the body
			// uses ".cr." line markers, which the server turns into line breaks.
			if(isHTMLMail){
				sb.append(I18n.getString("Alarm")+":"+Prop.alarmCommentNames[tagid]+"<p><p>");
				sb.append("<table border=\"1\" align=\"center\">");
				sb.append("<caption>"+plantNameOfMailTitle+"</caption>");
				sb.append("<tr bgcolor=\"#D3D3D3\"><th>"+I18n.getString("DateTime")+"</th><th>"+sd.format(current)+"</th></tr>");
				addCurrentMeasurementString_Html_Table(sb);
				sb.append("</table>");
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
			}else{
				sb.append(sd.format(current)+".cr.");
				sb.append(I18n.getString("Alarm")+":"+Prop.alarmCommentNames[tagid]+".cr..cr.");
				addCurrentMeasurementString(sb);
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
			}

			httpaccess.content = sb.toString();
			try{
				// While the limiter is active the mail is built but not sent; only successful
				// sends add to limitCounter.
				if(mailSendStopper==false){
					httpaccess.connect(true);
					limitCounter++;
				}
				// Called after the alarm mail to push the latest values too; it returns at once
				// when the web latest-value feature is off.
				latestValueEvent();
			}catch(Exception ee){
				saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Set in loadPHPServerSetting from phpversion (true at 250 or more). Until a phpversion line
	 * is read it stays true.
	 */
	boolean isHTMLMail = true;

	/**
	 * Empty hook called after each alarm and recovery body; a subclass can override it to append a
	 * link.
	 */
	public void addLatestURL(StringBuffer sb){
		//Do nothing.
	}

	/**
	 * Appends a notice that alarms on this channel are suspended, when the inherited suspension
	 * settings enable it for the matching alarm.
	 */
	public void addSuspendAlarmMessage(StringBuffer sb,int tagid){
		//tagidからアラームIDを取得しなければならない。
		int alarmID = Prop.getAlarmTagID(tagName[tagid]);
		if(alarmID==-1){
			System.out.println("**AlarmID not found."+tagName[tagid]);
			return;
		}
		// isAlarmSuspendTimeAvailable, suspendAlarmSec, alarmTag and channelName are inherited
		// arrays indexed by alarm ID or tag ID.
		if(isAlarmSuspendTimeAvailable[alarmID]){
			String str;
			if(Locale.getDefault().equals(Locale.JAPAN)||Locale.getDefault().equals(Locale.JAPANESE)){
				// Picks the unit by size: 5400 s gives 1.5 hours, 90 s gives 1.5 minutes, and
				// exactly 60 s stays "60 seconds" because the tests use strict greater-than.
				if(suspendAlarmSec[alarmID]>60*60){
					str = alarmTag[alarmID]+":"+ channelName[tagid] + "に関する警報メイルは、"+suspendAlarmSec[alarmID]/3600f+"時間休止されます。";
				}else if(suspendAlarmSec[alarmID]>60){
					str = alarmTag[alarmID]+":"+ channelName[tagid] + "に関する警報メイルは、"+suspendAlarmSec[alarmID]/60f+"分間休止されます。";
				}else{
					str = alarmTag[alarmID]+":"+ channelName[tagid] + "に関する警報メイルは、"+suspendAlarmSec[alarmID]+"秒間休止されます。";
				}
			}else{
				if(suspendAlarmSec[alarmID]>60*60){
					str =  "The alarm of \""+alarmTag[alarmID]+":"+ channelName[tagid] + "\" will be suspended for next "+suspendAlarmSec[alarmID]/3600f+" hours in order to prevent excess mail sending.";
				}else if(suspendAlarmSec[alarmID]>60){
					str =  "The alarm of \""+alarmTag[alarmID]+":"+ channelName[tagid] + "\" will be suspended for next "+suspendAlarmSec[alarmID]/60f+" minutes in order to prevent excess mail sending.";
				}else{
					str =  "The alarm of \""+alarmTag[alarmID]+":"+ channelName[tagid] + "\" will be suspended for next "+suspendAlarmSec[alarmID]+" seconds in order to prevent excess mail sending.";
				}
			}
			// The separator matches the body format: "<br>" for HTML mail and ".cr." for text
			// mail.
			if(isHTMLMail){
				sb.append("<br>"+str+"<br>");
			}else{
				sb.append(".cr."+str+".cr.");
			}
		}
	}


	/**
	 * Handles a reading above its upper limit; the 300+ sends carry Compare_flag=0 and the upper
	 * limit as Alert_compare.
	 */
	@Override
	protected void overMaxAlarmEvent(int tagid,float data,float upper){
		if(httpaccess==null){
			httpaccess = new HTTPAccess(username,password,phpurl);
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
		}
		
		System.out.println(sd.format(current)+":"
				+ tagName[tagid] + "が上限値"+upper+"を上回りました!" + data);

		sb = new StringBuffer();

		if(phpversion>=300){
			sb.append("accesscode="+access_code+"&mode=1&plant="+plantid+"&Date="+sd_db.format(current)+"&Code=0");
			sb.append("&Content="+Prop.alarmCommentNames[tagid]);
			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("&Comment=メッセージ追加必要。");
			}else{
				sb.append("&Comment=Need to add message.");
			}
			sb.append("&Alert_ch="+tagName[tagid]);
			sb.append("&Alert_value="+data);
			sb.append("&Alert_compare="+upper);
			// Compare_flag is 0 here, 1 in underMinAlarmEvent.
			sb.append("&Compare_flag=0");
			addCurrentMeasurementString_Html_Table(sb);
			httpaccess.content = sb.toString();
			try{
				httpaccess.connect(false);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
		}else{
			httpaccess.title = I18n.getString("AlarmMail") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
	
			if(isHTMLMail){
				sb.append(I18n.getString("Alarm")+":"+Prop.alarmCommentNames[tagid]+"<p><p>");
				sb.append("<table border=\"1\" align=\"center\">");
				sb.append("<caption>"+plantNameOfMailTitle+"</caption>");
				sb.append("<tr bgcolor=\"#D3D3D3\"><th>"+I18n.getString("DateTime")+"</th><th>"+sd.format(current)+"</th></tr>");
				addCurrentMeasurementString_Html_Table(sb);
				sb.append("</table>");
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
				// The HTML body is also written to the log before sending.
				saveLog(Level.INFO, sb.toString());
			}else{
				sb.append(sd.format(current)+".cr.");
				sb.append(I18n.getString("Alarm")+":"+Prop.alarmCommentNames[tagid]+".cr..cr.");
				addCurrentMeasurementString(sb);
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
			}
	
			httpaccess.content = sb.toString();
			try{
				if(mailSendStopper==false){
					httpaccess.connect(true);
					limitCounter++;
				}
				latestValueEvent();
			}catch(Exception ee){
				saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
				ee.printStackTrace();
			}
		}


	}

	/**
	 * Handles a return above the lower limit and sends Code=1 in the 300+ form. It sets
	 * httpaccess.title without the null check the alarm handlers use, so it relies on httpaccess
	 * already existing.
	 */
	@Override
	protected void recoverMinAlarmEvent(int tagid,float data,float lower){
		System.out.println(sd.format(current)+":"
				+ tagName[tagid] + "が下限値"+lower+"以上に復帰しました!" + data);
		httpaccess.title =I18n.getString("Recovery") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
		sb = new StringBuffer();
		if(phpversion>=300){
			sb.append("accesscode="+access_code+"&mode=1&plant="+plantid+"&Date="+sd_db.format(current)+"&Code=1");
			sb.append("&Content="+Prop.alarmCommentNames[tagid]);
			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("&Comment=メッセージ追加必要。");
			}else{
				sb.append("&Comment=Need to add message.");
			}
			sb.append("&Alert_ch="+tagName[tagid]);
			sb.append("&Alert_value="+data);
			sb.append("&Alert_compare="+lower);
			sb.append("&Compare_flag=1");
			addCurrentMeasurementString_Html_Table(sb);
			httpaccess.content = sb.toString();
			try{
				httpaccess.connect(false);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
			
		}else{
			if(isHTMLMail){
				sb.append(I18n.getString("Recovery")+":"+Prop.alarmCommentNames[tagid]+"<p><p>");
				sb.append("<table border=\"1\" align=\"center\">");
				sb.append("<caption>"+plantNameOfMailTitle+"</caption>");
				sb.append("<tr bgcolor=\"#D3D3D3\"><th>"+I18n.getString("DateTime")+"</th><th>"+sd.format(current)+"</th></tr>");
				addCurrentMeasurementString_Html_Table(sb);
				sb.append("</table>");
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
				saveLog(Level.INFO, sb.toString());
			}else{
				sb.append(sd.format(current)+".cr.");
				sb.append(I18n.getString("Recovery")+":"+Prop.alarmCommentNames[tagid]+".cr..cr.");
				addCurrentMeasurementString(sb);
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
			}
			httpaccess.content = sb.toString();
			try{
				if(mailSendStopper==false){
					httpaccess.connect(true);
					limitCounter++;
				}
				latestValueEvent();
			}catch(Exception ee){
				saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
				ee.printStackTrace();
			}
		}
	}
	/**
	 * Handles a return below the upper limit. Like recoverMinAlarmEvent, it sends Code=1 and
	 * Compare_flag=1 and relies on httpaccess already existing.
	 */
	@Override
	protected void recoverMaxAlarmEvent(int tagid,float data,float upper){
		System.out.println(sd.format(current)+":"
				+ tagName[tagid] + "が上限値"+upper+"以下に復帰しました!" + data);
		httpaccess.title =I18n.getString("Recovery") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
		sb = new StringBuffer();
		if(phpversion>=300){
			sb.append("accesscode="+access_code+"&mode=1&plant="+plantid+"&Date="+sd_db.format(current)+"&Code=1");
			sb.append("&Content="+Prop.alarmCommentNames[tagid]);
			if(Locale.getDefault().toString().equals("ja_JP")){
				sb.append("&Comment=メッセージ追加必要。");
			}else{
				sb.append("&Comment=Need to add message.");
			}
			sb.append("&Alert_ch="+tagName[tagid]);
			sb.append("&Alert_value="+data);

			sb.append("&Alert_compare="+upper);
			sb.append("&Compare_flag=1");

			addCurrentMeasurementString_Html_Table(sb);
			httpaccess.content = sb.toString();
			try{
				httpaccess.connect(false);
			}catch(Exception e){
				saveLog(Level.SEVERE, "http access error,"+e.toString()+","+getStackTraceString(e));
			}
		}else{
			if(isHTMLMail){
				sb.append(I18n.getString("Recovery")+":"+Prop.alarmCommentNames[tagid]+"<p><p>");
				sb.append("<table border=\"1\" align=\"center\">");
				sb.append("<caption>"+plantNameOfMailTitle+"</caption>");
				sb.append("<tr bgcolor=\"#D3D3D3\"><th>"+I18n.getString("DateTime")+"</th><th>"+sd.format(current)+"</th></tr>");
				addCurrentMeasurementString_Html_Table(sb);
				sb.append("</table>");
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
				saveLog(Level.INFO, sb.toString());
			}else{
				sb.append(sd.format(current)+".cr.");
				sb.append(I18n.getString("Recovery")+":"+Prop.alarmCommentNames[tagid]+".cr..cr.");
				addCurrentMeasurementString(sb);
				addSuspendAlarmMessage(sb,tagid);
				addLatestURL(sb);
			}
			httpaccess.content = sb.toString();
			try{
				if(mailSendStopper==false){
					httpaccess.connect(true);
					limitCounter++;
				}
				latestValueEvent();

			}catch(Exception ee){
				saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Reports a device network error as a mail in either format, whatever phpversion is, using the
	 * exception's text as detail.
	 */
	@Override
	protected void deviceConnectErrorEvent(Exception e) {

		System.out.println("ネットワーク接続エラー警報");
		if(httpaccess==null){
			httpaccess = new HTTPAccess(username,password,phpurl);
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
		}

		System.out.println(sd.format(current)+":"+"Network conection error.");
		httpaccess.title =I18n.getString("AlarmMail")  + "(" + plantNameOfMailTitle + ") " + sd.format(current);
		sb = new StringBuffer();

		// Here the HTML body is wrapped in "<html>" tags and uses "<p>" breaks instead of a table.
		if(isHTMLMail){
			sb.append("<html>");
			sb.append(sd.format(current)+"<p>");
			sb.append(I18n.getString("Alarm") + ":"+"Network connection error.<p><p>");
			sb.append(e.toString()+"<p><p>");
			sb.append("</html>");
		}else{
			sb.append(sd.format(current)+".cr.");
			sb.append(I18n.getString("Alarm") + ":"+"Network connection error..cr..cr.");
			sb.append(e.toString() + ".cr..cr.");
		}
		httpaccess.content = sb.toString();
		try{
			// Counts toward the limiter like the alarm mails, but does not call latestValueEvent,
			// because devices are down.
			if(mailSendStopper==false){
				httpaccess.connect(true);
				limitCounter++;
			}

		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}
	/**
	 * Sends the recovery notice for the network error; it follows the same limiter and
	 * lazy-creation rules as deviceConnectErrorEvent.
	 */
	@Override
	protected void deviceConnectRecoverEvent() {
		System.out.println("ネットワーク接続エラー復帰");
		if(httpaccess==null){
			httpaccess = new HTTPAccess(username,password,phpurl);
			if(isUseProxy){
				httpaccess.setProxy(proxyHost,proxyPort);
			}
		}

		System.out.println(sd.format(current)+":"+"Network conection recovery.");
		httpaccess.title =I18n.getString("Recovery") + "(" + plantNameOfMailTitle + ") " + sd.format(current);
		sb = new StringBuffer();
		if(isHTMLMail){
			sb.append("<html>");
			sb.append(sd.format(current)+"<p>");
			sb.append(I18n.getString("Recovery") + ":"+"Network connection recovery.<p><p>");
			sb.append("</html>");
		}else{
			sb.append(sd.format(current)+".cr.");
			sb.append(I18n.getString("Recovery") + ":"+"Network connection recovery..cr..cr.");
		}
		httpaccess.content = sb.toString();
		try{
			if(mailSendStopper==false){
				httpaccess.connect(true);
				limitCounter++;
			}
		}catch(Exception ee){
			saveLog(Level.SEVERE, "http access error,"+ee.toString()+","+getStackTraceString(ee));
			ee.printStackTrace();
		}
	}

	/**
	 * モニターでの現在値を添付するメソッド。
	 * drawTagIDで指定したチャンネルの計測値を、チャンネル名を右揃えにして追加する。
	 * @param sb
	 */
	private void addCurrentMeasurementString(StringBuffer sb){
		// Text-mail form: a heading line, then one line per drawTagID entry, each ended by ".cr.".
		sb.append("<"+I18n.getString("CurrentValue") +">."+"cr.");
		// The longest channel name sets the column width. With "pH" and "Flow", the width is 4 and
		// "pH" gets two leading spaces, which right-aligns the names.
		int maxChStrLength = 0;
		for(int i=0;i<drawTagID.length;i++){
			int id = drawTagID[i];
			if(channelName[id].length()>maxChStrLength){
				maxChStrLength = channelName[id].length();
			}
		}
		for(int i=0;i<drawTagID.length;i++){
			int id = drawTagID[i];
			int chStrLength = channelName[id].length();
			String formatedChannelName = "";
			for(int j=0;j<maxChStrLength-chStrLength;j++){
				formatedChannelName = formatedChannelName + " ";
			}
			sb.append(formatedChannelName+channelName[id] + "  "
					+ df.format(measuringData[id])+".cr.");
		}
	}
	/**
	 * モニターでの現在値を、<p>区切りで添付するメソッド。
	 * @param sb
	 */
	private void addCurrentMeasurementString_Html(StringBuffer sb){
			// Same right-aligned layout as the text form, but each line ends with "<p>".
			sb.append("<"+I18n.getString("CurrentValue") +"><p>");
			int maxChStrLength = 0;
			for(int i=0;i<drawTagID.length;i++){
				int id = drawTagID[i];
				if(channelName[id].length()>maxChStrLength){
					maxChStrLength = channelName[id].length();
				}
			}
			for(int i=0;i<drawTagID.length;i++){
				int id = drawTagID[i];
				int chStrLength = channelName[id].length();
				String formatedChannelName = "";
				for(int j=0;j<maxChStrLength-chStrLength;j++){
					formatedChannelName = formatedChannelName + " ";
				}
				sb.append(formatedChannelName+channelName[id] + "  "
						+ df.format(measuringData[id])+"<p>");
		}
	}
	
	/**
	 * phpversionが300未満ならHTMLの表の行として、300以上なら"&タグ名=値"のパラメータとして現在値を追加する。
	 * @param sb
	 */
	private void addCurrentMeasurementString_Html_Table(StringBuffer sb){
		// Below 300, each channel becomes a "<tr>" row for the caller's open table. At 300 or
		// more, each becomes "&tagName=value" appended to the parameter string.
		if(phpversion<300){
			int maxChStrLength = 0;
			for(int i=0;i<drawTagID.length;i++){
				int id = drawTagID[i];
				if(channelName[id].length()>maxChStrLength){
					maxChStrLength = channelName[id].length();
				}
			}
			for(int i=0;i<drawTagID.length;i++){
				int id = drawTagID[i];
				int chStrLength = channelName[id].length();
				String formatedChannelName = "";
				for(int j=0;j<maxChStrLength-chStrLength;j++){
					formatedChannelName = formatedChannelName + " ";
				}
				sb.append("<tr><td>"+channelName[id] + "</td><td align=\"center\">"
						+ df.format(measuringData[id])+"</td></tr>");
			}
		}else{
			// Uses tagName, not channelName, as the parameter key, and the value goes through df,
			// so 3.0 is sent as "3".
			for(int i=0;i<drawTagID.length;i++){
				int id = drawTagID[i];
				sb.append("&"+tagName[id] + "="
						+ df.format(measuringData[id]));	
			}
			System.out.println("(cmd): "+sb.toString());
		}
	}	

	/**
	 * PHPサーバのURL、ユーザー名、パスワード、プロキシ等の設定を読み込む。
	 * @param phpServerPropFile
	 * @throws Exception
	 */
	private void loadPHPServerSetting(File phpServerPropFile)throws Exception {
		// Reads the PHP settings as comma-separated lines. The first token is the key
		// (case-insensitive); later tokens are values.
		FileInputStream fis = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
		String line;
		try {
			fis = new FileInputStream(phpServerPropFile);
			// The file is decoded as MS932, the Windows Japanese code page.
			ir = new InputStreamReader(fis, "MS932");
			br = new BufferedReader(ir);
			Vector<String> vect = new Vector<String>();
			while ((line = br.readLine()) != null) {
				if (line.trim().startsWith("/*")||line.trim().equals("")) {
					continue;
				}else{
					vect.addElement(line);
				}
			}
			for(int i=0;i<vect.size();i++){
			line = vect.elementAt(i);
				NormalCSVStringTokenizer nst = new NormalCSVStringTokenizer(line);
				// Keys not matched below are ignored. For a repeated key, the later line wins.
				String header = nst.nextToken().trim().toLowerCase();
				if(header.equals("phpurl")){
					phpurl = nst.nextToken().trim();
				}else if(header.equals("user")){
					username = nst.nextToken().trim();
				}else if(header.equals("password")){
					password = nst.nextToken().trim();
				}else if(header.equals("isuseproxy")){
					isUseProxy = Boolean.valueOf(nst.nextToken().trim());
				}else if(header.equals("http.proxyhost")){
					proxyHost = nst.nextToken().trim();
				}else if(header.equals("http.proxyport")){
					proxyPort = Integer.parseInt(nst.nextToken().trim());
				}else if(header.equals("decimalformat")){
					decimalFormat =  nst.nextToken().trim();
				}else if(header.equals("dateformat")){
					dateFormat =  nst.nextToken().trim();
				}else if(header.equals("currentdatadrawtagid")){
					// Cleared first, so each "currentdatadrawtagid" line replaces the whole list.
					// For example, "currentdatadrawtagid,0,3,5" yields drawTagID {0,3,5}.
					drawTagIDVect.removeAllElements();
					while(nst.hasMoreTokens()){
						drawTagIDVect.addElement(Integer.parseInt(nst.nextToken().trim()));
					}
					//drawTagIDに転写して完了。
					drawTagID = new int[drawTagIDVect.size()];
					for(int k=0;k<drawTagID.length;k++){
						drawTagID[k] = drawTagIDVect.elementAt(k);
					}
				}else if(header.equals("plantnameofmailtitle")){
					plantNameOfMailTitle = nst.nextToken().trim();
				}else if(header.equals("weblatestvalue")){
					// Both values are optional: "weblatestvalue,true" enables posting at the
					// default 600 s, and "weblatestvalue,true,300" also sets a 300 s interval.
					if(nst.hasMoreTokens()){
						isWebLatestValue = Boolean.valueOf(nst.nextToken().trim());
						if(nst.hasMoreTokens()){
							webLatestAccessIntervalSec = Integer.parseInt(nst.nextToken());
						}
					}
				}else if(header.equals("languagecountry")){
					// Used only when the line omits the language or country token.
					String language = "jp";
					String country = "JP";
					if(nst.hasMoreTokens()){
						language = nst.nextToken();
					}
					if(nst.hasMoreTokens()){
						country = nst.nextToken();
					}
					Locale locale = new Locale(language,country);
					// Changes the JVM-wide default Locale, which the later ja_JP checks and the
					// I18n bundle then follow.
					Locale.setDefault(locale);
					System.out.println(Locale.getDefault());
				}else if(header.equals("phpversion")){
					if(nst.hasMoreTokens()){
						phpversion = Integer.parseInt(nst.nextToken().trim());
						// Below 250, mail bodies switch to the ".cr." text layout; at 250 or more
						// they use HTML.
						if(phpversion<250){
							isHTMLMail = false;
						}else{
							isHTMLMail = true;
						}
						
					}
				}else if(header.equals("accesscode")){
					if(nst.hasMoreTokens()){
						access_code = nst.nextToken().trim();
					}
				}else if(header.equals("plantid")){
					if(nst.hasMoreTokens()){
						plantid = Integer.parseInt(nst.nextToken().trim());
					}
				}
			}			
			// Prints the connection settings to the console, excluding the password.
			System.out.println("***********Proxy information************");
			System.out.println(this.phpurl);
			System.out.println(this.username);
			System.out.println("********");
			System.out.println(this.isUseProxy);
			System.out.println(this.proxyHost);
			System.out.println(this.proxyPort);
			System.out.println("****************************************");
			System.out.println("isWebLatestValue="+isWebLatestValue);
			System.out.println("webLatestAccessIntervalSec="+webLatestAccessIntervalSec);
			
		} catch (Exception e) {

			throw e;
		} finally {
			// Closes the three wrappers in turn; this assumes all three were opened.
			fis.close();
			ir.close();
			br.close();
		}
	}

	/**
	 * With no arguments the default property file is used; otherwise args[0] is passed to the
	 * superclass as the property file name.
	 */
	public static void main(String[] args) {
		if(args.length==0){
			// The monitor is constructed on the AWT event thread, which also runs the
			// settings-error dialogs shown during construction.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					new HaisuiMonitor();
				}
			});
		}else{
			final String filename = args[0];
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					new HaisuiMonitor(filename);
				}
			});
		}
	}
}
