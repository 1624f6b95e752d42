package agcc.tools.csvdirect;

import agcc.tools.csvtodb.alltag.ReadAndWrite;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every scanSec seconds imports the CSV file into the database and deletes it, so that the
 * writer can hand over the next one. Like ClockTimer, each instance can be started once only.
 */
public class TimerSchedule {
   Timer timer = new Timer();//タイマー
   ScheduleTask task = new ScheduleTask();
   SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");
   ReadAndWrite rw = new ReadAndWrite();

   String csvfile;
   String plsloc;
   int scanSec;
   boolean isLog;
   int importCounter = 0;

   public TimerSchedule(String csvfile, String plsloc, int scanSec, boolean isLog) {
      this.csvfile = csvfile;
      this.plsloc = plsloc;
      this.scanSec = scanSec;
      this.isLog = isLog;
   }

   public void startTimer() {
      agcc.tools.csvtodb.alltag.Property.isLogMake = isLog;
      agcc.tools.csvtodb.alltag.Property.logFileName = Property.logFileName;
      agcc.tools.csvtodb.alltag.Property.isDelete = true;
      rw.setting(plsloc);
      timer.schedule(task, 1000L * scanSec, 1000L * scanSec);
   }

   public void cancel() {
      timer.cancel();//タイマーを終了
   }

   class ScheduleTask extends TimerTask {
      /**
       * 取り込みをおこない、結果をステータスバーに表示する。
       */
      public void run() {
         if (Property.isCancelPushed) return;
         String time = sd.format(new Date());
         if (!new File(csvfile).exists()) {
            Property.frame.infoLabelLeft.setText(time + " waiting for " + csvfile);
            return;
         }
         try {
            boolean retval = rw.write(csvfile);
            importCounter++;
            Property.frame.infoLabelLeft.setText(time + " " + csvfile + (retval ? " OK" : " Error"));
            Property.frame.infoLabelRight1.setText(importCounter + " files");
         } catch (Exception e) {
            e.printStackTrace();
            Property.frame.infoLabelLeft.setText(time + " " + e);
         }
      }
   }
}
