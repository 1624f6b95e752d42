package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import agcc.tools.csvdirect.GetFileListUnderFolder;
import agcc.tools.csvtodb.alltag.ReadAndWrite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every scanSec seconds imports every DSV file below the folder into the database and deletes
 * it. Property.isNowProcessing is true while a pass runs.
 */
public class TimerSchedule {
	Timer timer = new Timer();//タイマー
	ScheduleTask task = new ScheduleTask();
	SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");
	ReadAndWrite rw = new ReadAndWrite();

	String dsvFolder;
	String plsloc;
	int scanSec;
	boolean isLog;
	int importCounter = 0;

	public TimerSchedule(String dsvFolder, String plsloc, int scanSec, boolean isLog) {
		this.dsvFolder = dsvFolder;
		this.plsloc = plsloc;
		this.scanSec = scanSec;
		this.isLog = isLog;
	}

	public void startTimer() {
		agcc.tools.csvtodb.alltag.Property.isLogMake = isLog;
		agcc.tools.csvtodb.alltag.Property.logFileName = Property.logFolderName;
		agcc.tools.csvtodb.alltag.Property.isDelete = true;
		rw.setting(plsloc);
		timer.schedule(task, 1000L * scanSec, 1000L * scanSec);
	}

	public void cancel() {
		timer.cancel();//タイマーを終了
	}

	class ScheduleTask extends TimerTask {
		/**
		 * フォルダ以下の全ファイルを取り込み、結果をステータスバーに表示する。
		 */
		public void run() {
			if (Property.isCancelPushed) return;
			Property.isNowProcessing = true;
			String time = sd.format(new Date());
			try {
				String[] files = new GetFileListUnderFolder().getFileList(dsvFolder);
				if (files == null) {
					Property.frame.infoLabelLeft.setText(time + " " + dsvFolder + " not found");
					return;
				}
				int errors = 0;
				for (int i = 0; i < files.length; i++) {
					if (!rw.write(files[i])) errors++;
					importCounter++;
				}
				Property.frame.infoLabelLeft.setText(time + " " + files.length + " files" + (errors == 0 ? " OK" : " Error:" + errors));
				Property.frame.infoLabelRight1.setText(importCounter + " files");
			} catch (Exception e) {
				e.printStackTrace();
				Property.frame.infoLabelLeft.setText(time + " " + e);
			} finally {
				Property.isNowProcessing = false;
			}
		}
	}
}
