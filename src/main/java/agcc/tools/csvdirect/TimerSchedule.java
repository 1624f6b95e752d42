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
 * The other timer windows reuse it through the protected methods, which read their own Property.
 */
public class TimerSchedule {
   Timer timer = new Timer();//タイマー
   ScheduleTask task = new ScheduleTask();
   protected SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");
   protected ReadAndWrite rw = new ReadAndWrite();

   protected String input;
   String plsloc;
   int scanSec;
   boolean isLog;
   protected int importCounter = 0;

   public TimerSchedule(String input, String plsloc, int scanSec, boolean isLog) {
      this.input = input;
      this.plsloc = plsloc;
      this.scanSec = scanSec;
      this.isLog = isLog;
   }

   public void startTimer() {
      agcc.tools.csvtodb.alltag.Property.isLogMake = isLog;
      agcc.tools.csvtodb.alltag.Property.logFileName = logFileName();
      agcc.tools.csvtodb.alltag.Property.isDelete = true;
      rw.setting(plsloc);
      timer.schedule(task, 1000L * scanSec, 1000L * scanSec);
   }

   public void cancel() {
      timer.cancel();//タイマーを終了
   }

   protected boolean isCancelPushed() {
      return Property.isCancelPushed;
   }

   protected String logFileName() {
      return Property.logFileName;
   }

   /**
    * @param right null leaves the right label as it is
    */
   protected void showStatus(String left, String right) {
      Property.frame.infoLabelLeft.setText(left);
      if (right != null) Property.frame.infoLabelRight1.setText(right);
   }

   /**
    * 取り込みをおこない、結果をステータスバーに表示する。
    */
   protected void importPass(String time) throws Exception {
      if (!new File(input).exists()) {
         showStatus(time + " waiting for " + input, null);
         return;
      }
      boolean retval = rw.write(input);
      importCounter++;
      showStatus(time + " " + input + (retval ? " OK" : " Error"), importCounter + " files");
   }

   class ScheduleTask extends TimerTask {
      public void run() {
         if (isCancelPushed()) return;
         String time = sd.format(new Date());
         try {
            importPass(time);
         } catch (Exception e) {
            e.printStackTrace();
            showStatus(time + " " + e, null);
         }
      }
   }
}
