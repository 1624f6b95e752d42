package agcc.tools.csvdirectr;

import javax.swing.JLabel;

/**
 * The CSVDirect clock, shown in this window's status bar.
 */
public class ClockTimer extends agcc.tools.csvdirect.ClockTimer {

   protected JLabel clockLabel(){
      return Property.frame.infoLabelRight2;
   }
}
