/*
 * Writes basic facts about a database, read through dBProp from a settings file, as "name,value"
 * lines to both standard output and a save file. The constructor does all the work: it opens the
 * save file, checks the settings file, and prints the name and directory, then the sampling time
 * and layer 0 size, and finally the start and latest dates. It stops early with "Error" lines in
 * the file when the database uses a custom time type or milliseconds. main only checks that there
 * are exactly two arguments.
 */
package agcc.tools.dbinfo;

import agc.tool.accessdatabase.dBProp;

import agcc.tools.i18n.plstoolsI18n;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
 * <p>Title: DBInfoMain.java</p>
 * <p>Description: DBLibとしてのデータベースの情報を出力するツール</p>
 *
 */

public class DBInfoMain {

  dBProp prop;
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  public DBInfoMain(String plsloc,String save){
    plstoolsI18n.loadResourceBundle();

    File plslocfile = new File(plsloc);

    try{
      // The save file is opened first, so even when the settings file is missing its message ends
      // up in the file; an existing file is overwritten.
      PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(save)));

      if(!plslocfile.exists()){
        pr.println(plslocfile.getAbsolutePath() + plstoolsI18n.getString("XXNotExistMessage"));
        pr.close();
        System.exit(1);
      }
      prop = new dBProp(plsloc);

      System.out.println("DBName," + prop.dataBaseName);
      System.out.println("DBDirectory," + prop.dataBaseRouteDirectory);
      pr.println("DBName," + prop.dataBaseName);
      pr.println("DBDirectory," + prop.dataBaseRouteDirectory);

      // Only second-based databases are described further; otherwise the file gets "Error" and the
      // message, and the constructor returns without calling exit.
      if(prop.isCustmizeTimeType || prop.isMsec){
        JOptionPane.showMessageDialog(null,
                                      plstoolsI18n.getString(
            "SupportSecDBOnlyMessage"), "Error",
                                      JOptionPane.ERROR_MESSAGE);
        pr.println("Error");
        pr.println(plstoolsI18n.getString("SupportSecDBOnlyMessage"));
        pr.close();
        return;

      }
      System.out.println("SamplingTime[sec]," + prop.samplingTime);
      System.out.println("SampingN," + prop.dataDrawSizeOfLayer[0]);
      pr.println("SamplingTime[sec]," + prop.samplingTime);
      pr.println("SampingN," + prop.dataDrawSizeOfLayer[0]);

      try{
        // The two dates are read only after loadTimeInfo; if it or the formatting throws, the
        // dialog and the "Error" lines take the place of the dates.
        prop.loadTimeInfo();
        System.out.println("Start date," + sdf.format(prop.startDateOfDataBase));
        System.out.println("Latest writed date," + sdf.format(prop.latestDateOfDataBase));
        pr.println("Start date," + sdf.format(prop.startDateOfDataBase));
        pr.println("Latest writed date," + sdf.format(prop.latestDateOfDataBase));
        pr.close();
      }
      catch(Exception e){
        JOptionPane.showMessageDialog(null,
                                      plstoolsI18n.getString(
            "NoDateInfoErrorMessage"), "Error",
                                      JOptionPane.ERROR_MESSAGE);
        pr.println("Error");
        pr.println(plstoolsI18n.getString("NoDateInfoErrorMessage"));
        pr.close();
      }

    }
    catch(Exception e){
      // A failure to open the save file or to load dBProp ends the run with status 1.
      e.printStackTrace();

      JOptionPane.showMessageDialog(null, e, "Error",
                                    JOptionPane.ERROR_MESSAGE);

      System.exit(1);

    }
  }

  public static void main(String[] argv){

    if(argv.length != 2){
      JOptionPane.showMessageDialog(null,
                                    "[usage]\n dbinfo.exe [*.plsloc] [Infomation save filename]\n",
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }

    new DBInfoMain(argv[0],argv[1]);
  }
}
