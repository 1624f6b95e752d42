/*
 * Reuses the csvdirect import timer but points its cancel flag, log file name and status labels at
 * this package's Property. Every status update reads Property.frame, which must already be set.
 */
package agcc.tools.csvdirectr;

/**
 * The CSVDirect import timer, reporting to this window's Property.
 */
public class TimerSchedule extends agcc.tools.csvdirect.TimerSchedule {

   public TimerSchedule(String csvfile, String plsloc, int scanSec, boolean isLog) {
      super(csvfile, plsloc, scanSec, isLog);
   }

   protected boolean isCancelPushed() {
      return Property.isCancelPushed;
   }

   protected String logFileName() {
      return Property.logFileName;
   }

   protected void showStatus(String left, String right) {
      Property.frame.infoLabelLeft.setText(left);
      if (right != null) Property.frame.infoLabelRight1.setText(right);
   }
}
