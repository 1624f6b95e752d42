package agc.dbController;

import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's database library (not in this repository): writes samples into
 * layer 1 of a database that com.welnorel.dbmaker made. The first write sets the start date
 * (time.inf); lasttime.inf keeps the latest written date.
 */
public class WriteDataToDB2 {

  /** the database could not be read */
  public static final int ERROR_DATABASE = 1;
  /** the tag is not in the database */
  public static final int ERROR_TAG = 2;
  /** the date lies before the start or after the end of the database */
  public static final int ERROR_RANGE = 3;
  /** a file could not be written */
  public static final int ERROR_WRITE = 4;

  public dBProp dbprop;
  public int errorCode = 0;

  private Date writeStartDate;
  private boolean isLastTimeInfoUpdate = true;
  private boolean isSilentMode = false;
  private boolean isConfirmStartDate = true;

  public WriteDataToDB2() {
  }

  public WriteDataToDB2(String plsloc) throws Exception {
    dbprop = new dBProp(plsloc);
  }

  public boolean setDataBase(String plsloc) {
    try {
      dbprop = new dBProp(plsloc);
      return true;
    } catch (Exception e) {
      errorCode = ERROR_DATABASE;
      return false;
    }
  }

  public void setSilentMode(boolean b) {
    isSilentMode = b;
  }

  public void setConfirmStartDateWhenFirstDataWriting(boolean b) {
    isConfirmStartDate = b;
  }

  /** the date of the first value of the next addData */
  public void setWriteStartDate(Date date) {
    writeStartDate = new Date(date.getTime());
  }

  public void setLastTimeInfoUpdate(boolean b) {
    isLastTimeInfoUpdate = b;
  }

  /**
   * Writes values[k] at the sample of writeStartDate + k sampling periods in layer 1 of tag.
   * @return false on failure, with errorCode set
   */
  public boolean addData(float[] values, String tag) {
    errorCode = 0;
    if (dbprop == null) {
      errorCode = ERROR_DATABASE;
      return false;
    }
    int index = -1;
    for (int i = 0; i < dbprop.tagName.length; i++) {
      if (dbprop.tagName[i].equals(tag)) index = i;
    }
    if (index < 0) {
      errorCode = ERROR_TAG;
      return false;
    }
    SimpleDateFormat sdf = new SimpleDateFormat(dBProp.DATE_FORMAT);
    try {
      if (dbprop.startDateOfDataBase == null) {
        writeDate(dbprop.timeInfoFileName, sdf.format(writeStartDate));
        dbprop.loadTimeInfo();
      }
      long unit = dbprop.isMsec ? 1L : 1000L;
      long address = Math.round((writeStartDate.getTime() - dbprop.startDateOfDataBase.getTime()) / (double) (unit * dbprop.samplingTime));
      if (address < 0 || address + values.length > dbprop.dataDrawSizeOfLayer[0]) {
        errorCode = ERROR_RANGE;
        return false;
      }
      RandomAccessFile raf = new RandomAccessFile(new File(dbprop.dataBaseDirectory + dbprop.getDataDirectoryOfLayer()[0], tag), "rw");
      try {
        raf.seek(4L * address);
        for (int i = 0; i < values.length; i++) {
          raf.writeFloat(values[i]);
        }
      } finally {
        raf.close();
      }
      Date last = new Date(dbprop.startDateOfDataBase.getTime() + (address + values.length - 1) * unit * dbprop.samplingTime);
      if (isLastTimeInfoUpdate && last.after(dbprop.latestDateOfDataBase)) {
        writeDate(dbprop.lastTimeInfoFileName, sdf.format(last));
        dbprop.latestDateOfDataBase = last;
      }
      return true;
    } catch (Exception e) {
      errorCode = ERROR_WRITE;
      return false;
    }
  }

  private static void writeDate(String file, String date) throws Exception {
    FileWriter w = new FileWriter(file);
    w.write(date + System.getProperty("line.separator"));
    w.close();
  }
}
