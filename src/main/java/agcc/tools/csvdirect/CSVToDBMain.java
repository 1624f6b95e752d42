/*
 * Runs the CSV-to-database transfer once from the command line, without the frame. It copies the
 * arguments into a Vector and scans it once per option, taking each option and its value out of
 * the Vector as it is found. The options set the database path, the list of CSV files and static
 * flags on agcc.tools.csvtodb.alltag.Property. Then ReadAndWrite writes each file, and the process
 * exit code (0 or 1) reports whether every write succeeded.
 */
package agcc.tools.csvdirect;

import agcc.tools.i18n.plstoolsI18n;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class CSVToDBMain {
    public CSVToDBMain() {
    }

    public static void main(String[] argv) {
        // The resource bundle is loaded first because every message and usage line below comes
        // from plstoolsI18n.
        plstoolsI18n.loadResourceBundle();

        // Use the system look and feel
        try{
            // If the system look and feel cannot be set, the trace is printed and the default one
            // is used.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String plsloc = "";
        String[] csvfile = null;
        boolean isNomsg = false;


        Vector vect = new Vector();
        for(int i=0;i<argv.length;i++){
            vect.addElement(argv[i]);
        }

        // -nomsg is looked for first, so every later error dialog can be suppressed; only its
        // first occurrence is removed.
        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-nomsg")){
                isNomsg = true;
                vect.removeElementAt(i);
                break;
            }
        }

        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-p")&&i+1<vect.size()){
                // The option's value is the next argument; without one the usage is shown.
                plsloc = vect.elementAt(i+1).toString();
                vect.removeElement("-p");
                vect.removeElement(plsloc);
            }
        }

        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            // -f gives a single CSV file; if it does not exist the program exits with code 1
            // before anything is written.
            if(line.equals("-f")&&i+1<vect.size()){
                csvfile = new String[1];
                csvfile[0] = vect.elementAt(i+1).toString();
                vect.removeElement("-f");
                vect.removeElement(csvfile[0]);
                File cfile = new File(csvfile[0]);
                if(!cfile.exists()){
                    if(!isNomsg){
                        JOptionPane.showMessageDialog(null, cfile.getAbsolutePath()+plstoolsI18n.getString("XXNotExistMessage"), "Message", JOptionPane.ERROR_MESSAGE);
                    }
                    System.exit(1);
                }
            }
        }

        // -d is scanned after -f, so when both are given the folder's file list replaces the
        // single file. A null list from GetFileListUnderFolder is treated as a missing folder and
        // exits with code 1.
        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-d")&&i+1<vect.size()){
                String folder = vect.elementAt(i+1).toString();
                vect.removeElement("-d");
                vect.removeElement(folder);
                GetFileListUnderFolder fileLister = new GetFileListUnderFolder();
                csvfile = fileLister.getFileList(folder);
                if(csvfile == null){
                    if(!isNomsg){
                        JOptionPane.showMessageDialog(null, folder+plstoolsI18n.getString("XXNotExistMessage"), "Message", JOptionPane.ERROR_MESSAGE);
                    }
                    System.exit(1);
                }
            }
        }


        // -l turns logging on and sets the log file name that the failure message below points to.
        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-l")&&i+1<vect.size()){
                agcc.tools.csvtodb.alltag.Property.logFileName = vect.elementAt(i+1).toString();
                vect.removeElement("-l");
                vect.removeElement(agcc.tools.csvtodb.alltag.Property.logFileName);
                agcc.tools.csvtodb.alltag.Property.isLogMake = true;
            }
        }

        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-del")){
                agcc.tools.csvtodb.alltag.Property.isDelete = true;
                vect.removeElement("-del");
            }
        }

        for(int i=0;i<vect.size();i++){
            String line = vect.elementAt(i).toString();
            if(line.equals("-r")){
              agcc.tools.csvtodb.alltag.Property.isRenameCSVBeforeRead = true;
              vect.removeElement("-r");
            }
        }

        // Without both a database path and a CSV source, usage is shown and the exit code is 1;
        // this dialog is shown even with -nomsg.
        if(plsloc.equals("")||csvfile==null){
        JOptionPane.showMessageDialog(null,plstoolsI18n.getString("Usage")+"\n"+
                                      "-p    "+plstoolsI18n.getString("POptionUsage")+"\n"+
                                      "-f    "+plstoolsI18n.getString("FOptionUsage")+"   or   -d   "+plstoolsI18n.getString("DOptionUsage")+"\n"+
                                      "-l    "+plstoolsI18n.getString("LOptionUsage")+"\n"+
                                      "-del  "+plstoolsI18n.getString("DelOptionUsage")+"\n"+
                                      "-r    "+plstoolsI18n.getString("ROptionUsage") +"\n"+
                                      "-nomsg "+plstoolsI18n.getString("NomsgOptionUsage")+"\n",
                                      plstoolsI18n.getString("Usage"), JOptionPane.ERROR_MESSAGE);
        System.exit(1);
        }

        agcc.tools.csvtodb.alltag.ReadAndWrite rw = new agcc.tools.csvtodb.alltag.ReadAndWrite();
        rw.setting(plsloc);
        Date start = new Date();
        try {
            boolean Allretval = true;
            boolean retval = true;
            // Every file is written even after a failure, and one false result makes the overall
            // result false.
            for(int i=0;i<csvfile.length;i++){
              retval = rw.write(csvfile[i]);
              if(!retval)Allretval=false;
            }
            Date end = new Date();
            // Elapsed milliseconds become seconds, e.g. 2500 ms gives 2.5.
            float proc = (end.getTime()-start.getTime())/1000.0F;
            if(!isNomsg){
              if(Allretval){
                JOptionPane.showMessageDialog(null, plstoolsI18n.getString("CorrectExitMessage")+"\n"+
                                              plstoolsI18n.getString("ProcessingTime")+proc+plstoolsI18n.getString("Second"),
                                              "Message", JOptionPane.INFORMATION_MESSAGE);

              }else{
                File file = new File(agcc.tools.csvtodb.alltag.Property.logFileName);
                JOptionPane.showMessageDialog(null, plstoolsI18n.getString("ErrorOccurred")+"\n"+
                                              plstoolsI18n.getString("DetailRefferedMessage1")+file.getAbsolutePath()+plstoolsI18n.getString("DetailRefferedMessage2"),
                                              "Message", JOptionPane.INFORMATION_MESSAGE);
              }
            }
            System.out.println("retval="+Allretval);
            // Exit code 0 means every write returned true; code 1 covers a failed write, a thrown
            // exception, and the earlier argument errors.
            System.exit(Allretval ? 0 : 1);
        }catch(Exception e){
            e.printStackTrace();
            if(!isNomsg){
              JOptionPane.showMessageDialog(null, e,
                                                     "Error", JOptionPane.ERROR_MESSAGE);
            }
            System.exit(1);
        }
    }
}
