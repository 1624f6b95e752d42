/*
 * Exports a second-based database to CSV between two dates, writing one row per sample with a
 * timestamp and one value per tag. saveCSV loads dBProp, validates the dates, configures the
 * LayeredDataBase and turns the dates into sample addresses. It then reads the range in chunks of
 * onceCaptureSize, plus one more pass for the remainder. Each chunk is read tag by tag into a
 * float matrix and then written row by row.
 */
package agcc.tools.dbtocsv;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.tool.accessdatabase.dBProp;

import agcc.tools.i18n.plstoolsI18n;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class DBToCSV {
  dBProp dbprop;

  LayeredDataBase ldb = new LayeredDataBase();

  /**
   * 一回にファイルから取り出す点数
   */
  private int onceCaptureSize = 1000;

  private int totalCaptureSize;

  SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  public DBToCSV(){
  }

  public static void main(String[] argv){
    plstoolsI18n.loadResourceBundle();

    try {

      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

    }
    catch(Exception e){
      e.printStackTrace();
    }

    int index = 0;

    // Exactly four arguments are required: settings file, start, end and output file. The dates
    // are parsed with the pattern shown, and a parse failure reaches the catch below and exits
    // with status 1.
    if(argv.length!=4){
      JOptionPane.showMessageDialog(null, plstoolsI18n.getString("Usage") + "\n DBToCSV.exe *.plsloc " + plstoolsI18n.getString( "StartDate") +
				    "(yyyy/MM/dd HH:mm:ss) " + plstoolsI18n.getString( "EndDate") + " " +  plstoolsI18n.getString( "SaveCsvFilename"));
      System.exit(1);
    }

    String plsloc = argv[index]; index++;
    String start = argv[index]; index++;
    String end = argv[index]; index++;
    String csv = argv[index];

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    try{
      java.util.Date startdate = sdf.parse(start);
      java.util.Date enddate = sdf.parse(end);


      DBToCSV dbToCSV = new DBToCSV();
      dbToCSV.saveCSV(plsloc,startdate,enddate,csv);

      System.exit(0);
    }
    catch(Exception e){
      JOptionPane.showMessageDialog(null,e,"",JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
      System.exit(1);
    }

  }

  public void saveCSV(String plsloc,java.util.Date startdate,java.util.Date enddate,String csvfile) throws Exception{
    dbprop = new dBProp(plsloc);
    // An invalid range ends the process with status 1 from inside saveCSV, after the check has
    // shown its dialog.
    if(!designateDateCheck(startdate,enddate)) System.exit(1);

    // setupDatabaseAccess reads dbprop, so it runs after dbprop is loaded and the dates are
    // checked.
    setupDatabaseAccess();

    int startAddress = getStartAddress(startdate);
    int endAddress = getEndAddress(enddate);

    // Both end addresses are included; for example, addresses 3 to 2502 give 2500 samples, which
    // split into loop 2 chunks of 1000 and amari 500.
    int totalCaptureSize = endAddress - startAddress + 1;
    int loop= totalCaptureSize / onceCaptureSize;
    int amari = totalCaptureSize - loop*onceCaptureSize;

    ldb.setDataBufferSize(onceCaptureSize);
    float[][] data = new float[dbprop.tagName.length][onceCaptureSize];

    int loopStartAddress = 0;

    StringBuffer sb = new StringBuffer();
    Date rowDate = new Date();
    PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(csvfile)));

    for(int i=0;i<loop;i++){
      loopStartAddress = startAddress + i*onceCaptureSize;

      for(int j=0;j<dbprop.tagName.length;j++){
        ldb.getLayeredData(dbprop.tagName[j], loopStartAddress, 0);
        // Each tag's read overwrites ldb.data, so the values are copied into that tag's row of the
        // matrix before the next tag is read.
        System.arraycopy(ldb.data, 0, data[j], 0, onceCaptureSize);
      }

      for(int ii=0;ii<onceCaptureSize;ii++){
        sb = new StringBuffer();
        // The 1000L literal makes the product a long, so address times milliseconds cannot
        // overflow int; for example, address 3 at 10 s sampling gives 30000 ms after the database
        // start.
        rowDate.setTime(dbprop.startDateOfDataBase.getTime() + (loopStartAddress + ii)*1000L*dbprop.samplingTime);

        sb.append(sdf.format(rowDate));
        for(int jj=0;jj<dbprop.tagName.length;jj++){
          sb.append("," + data[jj][ii]);
        }
        pr.println(sb.toString());

      }
    }

    // The remainder uses a buffer of exactly amari samples and starts right after the last full
    // chunk; when amari is 0, no rows are written.
    data = new float[dbprop.tagName.length][amari];

    ldb.setDataBufferSize(amari);

    loopStartAddress = startAddress + loop*onceCaptureSize;

    for(int j=0;j<dbprop.tagName.length;j++){
      ldb.getLayeredData(dbprop.tagName[j], loopStartAddress, 0);
      System.arraycopy(ldb.data, 0, data[j], 0, amari);
    }

    for(int ii=0;ii<amari;ii++){
      sb = new StringBuffer();
      rowDate.setTime(dbprop.startDateOfDataBase.getTime() + (loopStartAddress + ii)*1000L*dbprop.samplingTime);

      sb.append(sdf.format(rowDate));
      for(int jj=0;jj<dbprop.tagName.length;jj++){
        sb.append("," + data[jj][ii]);
      }
      pr.println(sb.toString());

    }

    pr.close();

    System.out.println(plstoolsI18n.getString("CSVSaved"));

  }

  private int getStartAddress(java.util.Date startdate){
    long pitch = (startdate.getTime() - dbprop.startDateOfDataBase.getTime())/1000;

    // The seconds offset is rounded up to the next whole sample, so the first row is not earlier
    // than the start date; for example, 25 s at 10 s sampling gives 2.5, which becomes address 3.
    // The 0.000001 margin stops a tiny floating remainder from rounding up.
    double addressfloat = (1.0*pitch)/dbprop.samplingTime;
    int address = (int)(addressfloat);

    if((addressfloat-address)>0.000001){
      address++;
    }

    return address;
  }

  private int getEndAddress(java.util.Date enddate){
    long pitch = (enddate.getTime() - dbprop.startDateOfDataBase.getTime())/1000;

    // The end address is rounded down instead, so the last row is not later than the end date; for
    // example, 25 s gives 2.
    int address = (int)(pitch/dbprop.samplingTime);

    return address;
  }

  private boolean designateDateCheck(java.util.Date startdate,java.util.Date enddate){

    // The checks run in this order: non-second database types, start after end, start before the
    // database start, then end at or after the database end. Equal start and end dates pass.
    if(dbprop.isCustmizeTimeType || dbprop.isMsec){
      showError(plstoolsI18n.getString("DBToCSVSupportSecDBOnlyMessage"));
      return false;
    }

    //－日付指定エラーチェック－
    if(startdate.getTime() > enddate.getTime()){
      showError(plstoolsI18n.getString("ErrorMessage1"));
      return false;
    }

    if(dbprop.startDateOfDataBase.getTime() > startdate.getTime()){
      showError(plstoolsI18n.getString("ErrorMessage2"));
      return false;
    }

    java.util.Date endDBDate = new Date();
    // The database span is samplingTime times layer 0's size, e.g. 10 s × 8640 = 86400 s, which is
    // one day; its last sample is one samplingTime before that end.
    long pitch = 1000l*dbprop.samplingTime*dbprop.dataDrawSizeOfLayer[0];
    endDBDate.setTime(dbprop.startDateOfDataBase.getTime() + pitch);
    if(endDBDate.getTime() <= enddate.getTime()){
      showError(plstoolsI18n.getString("ErrorMessage3"));
      return false;
    }

    return true;
  }

  private void setupDatabaseAccess(){
    //LayeredDataBaseの初期化（グローバル変数を設定）
    ldb.setDataDirectory(dbprop.dataBaseDirectory);
    ldb.setIndexNumOfLayer(dbprop.getDataDirectoryOfLayer());
    ldb.setSizeOfLayer(dbprop.getDataDrawSizeOfLayer());
    ldb.setSamplingTimeOfLayer(dbprop.getSamplingTime());
    ldb.setInitialDate(dbprop.startDateOfDataBase);
    ldb.setDataType(0);//今、1秒型で固定
    ldb.setDataBufferSize(onceCaptureSize);

    System.out.println(dbprop.channelFileName);

    // The min/max file named by channelFileName is attached to the same reader.
    ReadMinMaxFile
        RMMF = new ReadMinMaxFile(dbprop.channelFileName);
    ldb.setReadMinMaxFile(RMMF);
  }

  private void showError(String errormsg){
    JOptionPane.showMessageDialog(null,errormsg,"Error",JOptionPane.ERROR_MESSAGE);
  }
}
