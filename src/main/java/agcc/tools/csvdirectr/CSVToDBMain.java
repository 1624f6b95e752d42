/*
 * Imports CSV files into the database set up by a -p settings file, driven by command-line
 * options. main copies the arguments into a Vector and runs one pass per option, and each pass
 * removes the option and its value so later passes see fewer tokens. -nomsg is read first because
 * the other passes check it before showing dialogs. The options -l, -del and -r set static fields
 * on Property before a ReadAndWrite is created and given the settings path, and then every
 * collected file is written in turn. The exit status is 0 only when every write reports success.
 */
package agcc.tools.csvdirectr;

import agcc.tools.i18n.plstoolsI18n;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * mainクラス
 */
public class CSVToDBMain{

  public CSVToDBMain() {
  }

  public static void main(String[] argv){
    plstoolsI18n.loadResourceBundle();

    try {
      // If the platform look and feel cannot be set, the error is only printed and the tool
      // carries on with the default one.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e){
      e.printStackTrace();
    }

    String plsloc = "";
    String[] csvfile = null;
    boolean isNomsg = false;

    Vector vect = new Vector();
    for(int i=0;i<argv.length;i++){
      vect.addElement(argv[i]);
    }

    String line = "";
    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      // Only the first -nomsg is removed, because the loop stops there; a repeated -nomsg stays in
      // the vector and no later pass matches it.
      if(line.equals("-nomsg")){
	isNomsg = true;
	vect.removeElementAt(i);
	break;
      }
    }

    // The value for -p must be the token right after it; without one the usage is shown.
    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      if(line.equals("-p")&&i+1<vect.size()){
	plsloc = vect.elementAt(i+1).toString();
	vect.removeElement("-p");
	vect.removeElement(plsloc);
      }

    }
    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      if(line.equals("-f")&&i+1<vect.size()){
	// A later -f replaces an earlier one, so -f never supplies more than one file.
	csvfile = new String[1];
	csvfile[0] = vect.elementAt(i+1).toString();
	vect.removeElement("-f");
	vect.removeElement(csvfile[0]);

	File cfile = new File(csvfile[0]);
        // A missing file ends the run with status 1 before any import, and -nomsg suppresses the
        // dialog.
        if (!cfile.exists()) {
          if(!isNomsg){
            JOptionPane.showMessageDialog(null,
                                          cfile.getAbsolutePath() +
                                          plstoolsI18n.getString(
                "XXNotExistMessage"), "Message",JOptionPane.ERROR_MESSAGE);
          }
          System.exit(1);
        }

      }
    }

    // This pass runs after the -f pass, so when both -f and -d are given, the folder's list
    // replaces the single file.
    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      if(line.equals("-d")&&i+1<vect.size()){
	String folder = vect.elementAt(i+1).toString();
	vect.removeElement("-d");
	vect.removeElement(folder);

	agcc.tools.csvdirect.GetFileListUnderFolder ll = new agcc.tools.csvdirect.GetFileListUnderFolder();
	csvfile = ll.getFileList(folder);

	// A null list is treated as a missing folder and ends the run with status 1.
	if(csvfile == null){
          if(!isNomsg){
            JOptionPane.showMessageDialog(null, folder
                                          + plstoolsI18n.getString("XXNotExistMessage"),
                                          "Message", JOptionPane.ERROR_MESSAGE);
          }
          System.exit(1);
        }

      }
    }

    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      if(line.equals("-l")&&i+1<vect.size()){
	// -l stores the log file name and turns on isLogMake; the failure dialog later uses the same
	// name to show where the log is.
	agcc.tools.csvtodb.alltag.Property.logFileName =
            vect.elementAt(i+1).toString();
	vect.removeElement("-l");
	vect.removeElement(agcc.tools.csvtodb.alltag.Property.logFileName);
	agcc.tools.csvtodb.alltag.Property.isLogMake = true;
      }
    }

    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      // -del and -r take no value; each one only sets its Property flag.
      if(line.equals("-del")){
	agcc.tools.csvtodb.alltag.Property.isDelete = true;
	vect.removeElement("-del");
      }
    }

    for(int i=0;i<vect.size();i++){
      line = vect.elementAt(i).toString();
      if(line.equals("-r")){
	agcc.tools.csvtodb.alltag.Property.isRenameCSVBeforeRead = true;
	vect.removeElement("-r");
      }
    }

    //show usage when required options are missing.
    if (plsloc.equals("") || csvfile==null){
      // The usage dialog appears even under -nomsg. Tokens that no pass recognises are ignored
      // rather than reported.
      JOptionPane.showMessageDialog(null,
                                    plstoolsI18n.getString("Usage") + "\n" +
                                    "-p    " +
                                    plstoolsI18n.getString("POptionUsage") +
                                    "\n" +
                                    "-f    " +
                                    plstoolsI18n.getString("FOptionUsage") +
                                    "   or   " +
                                    "-d   " +
                                    plstoolsI18n.getString("DOptionUsage") +
                                    "\n" +
                                    "-l    " +
                                    plstoolsI18n.getString("LOptionUsage") +
                                    "\n" +
                                    "-del  " +
                                    plstoolsI18n.getString("DelOptionUsage") +
                                    "\n" +
                                    "-r    " +
                                    plstoolsI18n.getString("ROptionUsage") +
                                    "\n"+
                                    "-nomsg " +
                                    plstoolsI18n.getString("NomsgOptionUsage") +
                                    "\n",
                                    plstoolsI18n.getString("Usage"),
                                    JOptionPane.ERROR_MESSAGE);

      System.exit(1);
    }


    agcc.tools.csvtodb.alltag.ReadAndWrite rw = new agcc.tools.csvtodb.alltag.ReadAndWrite();
    // setting receives the settings path before any write, and by this point the -l, -del and -r
    // flags are already set.
    rw.setting(plsloc);

    java.util.Date start = new java.util.Date();

    try {
      boolean Allretval = true;
      boolean retval = true;

      // A failing file does not stop the loop; it only clears Allretval, so the remaining files
      // are still written.
      for(int i=0;i<csvfile.length;i++){
        retval = rw.write(csvfile[i]);
        if(retval == false){
          Allretval = false;
        }
      }

      java.util.Date end = new java.util.Date();

      // Elapsed milliseconds divided by 1000F give seconds with a fraction; for example, 2500 ms
      // becomes 2.5.
      float proc = (end.getTime() - start.getTime())/1000F;

      if(!isNomsg){
        if(Allretval){
          JOptionPane.showMessageDialog(null,
                                        plstoolsI18n.getString(
              "CorrectExitMessage") + "\n" +
                                        plstoolsI18n.getString(
              "ProcessingTime") + proc + plstoolsI18n.getString("Second"),
                                        "Message", JOptionPane.INFORMATION_MESSAGE);
        }
        else{
          // The dialog shows the absolute path of Property.logFileName, which holds the -l value
          // when that option was given.
          File file = new File(agcc.tools.csvtodb.alltag.Property.logFileName);

          JOptionPane.showMessageDialog(null,
                                        plstoolsI18n.getString(
              "ErrorOccurred") + "\n" +
                                        plstoolsI18n.getString(
              "DetailRefferedMessage1") +
                                        file.getAbsolutePath() +
                                        plstoolsI18n.getString(
              "DetailRefferedMessage2"),
                                        "Message", JOptionPane.INFORMATION_MESSAGE);
        }
      }
      // The combined result of every file, also as the exit status.
      System.out.println("retval=" + Allretval);

      System.exit(Allretval ? 0 : 1);
    }
    catch(Exception e){
      // An exception thrown while writing skips the summary and exits with status 1, with the
      // dialog only when -nomsg is absent.
      e.printStackTrace();

      if(!isNomsg){
        JOptionPane.showMessageDialog(null, e, "Error",
                                      JOptionPane.ERROR_MESSAGE);
      }
      System.exit(1);
    }

  }

}
