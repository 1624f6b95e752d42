/*
 * Shows the current time as HH:mm:ss on a status label, refreshed from a java.util.Timer thread
 * every 200 ms. startTimer writes the time once right away and then schedules the inner task. The
 * task's run formats each scheduled execution time and sets the label when the text differs from
 * the stored string. cancel stops the timer and blanks the label.
 */
package agcc.tools.csvdirect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;

public class ClockTimer {
   Timer timer = new Timer();//タイマー
   RecieveTask task = new RecieveTask();
   SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");

   Date timerStartDate;
   String timeString;
   String beforeTimeString;

   /**
    * コンストラクタ
    */
   public ClockTimer() {
   }

   public static void main(String[] argv){
   }

   /**
    * The label that shows the time; the other timer windows return their own.
    */
   protected JLabel clockLabel(){
      return Property.frame.infoLabelRight2;
   }

   public void cancel(){
      timer.cancel();//タイマーを終了
      clockLabel().setText("");
   }
   public void startTimer() {
      try{
         beforeTimeString = sd.format(new Date());
         clockLabel().setText(beforeTimeString);
      }catch(Exception e){
      }

      // A cancelled Timer cannot be scheduled again, so each start after cancel needs a new
      // ClockTimer.
      timer.schedule(task, 200, 200);//タイマーを200ms周期でスタートさせる。
   }

   class RecieveTask extends TimerTask {

      public RecieveTask() {
      }
      /**
       * 実行をおこなう。
       * 現在時刻をステータスバーに表示する。
       */
      public void run() {

         Date scheduledtime = new Date(scheduledExecutionTime());

         timeString = sd.format(scheduledtime);
         if(!timeString.equals(beforeTimeString)){
            clockLabel().setText(timeString);
         }
      }
   }
}
