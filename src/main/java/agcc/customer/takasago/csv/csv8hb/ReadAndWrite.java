/*
 * Reads a CSV whose rows start with a timestamp followed by one value per tag, and writes each
 * value into a database through WriteDataToDB2. Call setting first: it binds the plsloc database,
 * loads the tag list and reads the sampling interval. An optional mirror database set by
 * setting_MirrorDB receives the same writes. write maps each row's time to a shift start, expands
 * each value into a constant 8-hour series and writes it per tag. addLog appends result and error
 * lines to the log file.
 */
package agcc.customer.takasago.csv.csv8hb;

import agc.dbController.WriteDataToDB2;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>タイトル:LogicDesignerをCSVにロギングし直してDBに書きなおすToolの実行部分。</p>
 */

public class ReadAndWrite {
	String csvfile;
	String[] tags;
	BufferedReader br;
	Vector vect = new Vector();
	String line;
	int row = 0;
	float[][] data;
	StringTokenizer st;
	Date startProc,endProc;
	WriteDataToDB2    wdb2 = new WriteDataToDB2();
	/**
	 * When true, every addData on the primary database is repeated on wdb2_mirror.
	 */
	boolean   isMirror = false;
	WriteDataToDB2    wdb2_mirror = new WriteDataToDB2();
	boolean retval;
	String   startDateStr;
	String   tmpDateStr;
	Date     startDate;
	Date     tmpDate;
	SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	SimpleDateFormat yyyymmddhhmm   = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	SimpleDateFormat forfooder =  new SimpleDateFormat("yyyyMMddHHmmss");
	boolean isContinuous = true;
	public ReadAndWrite() {
	}

	/**
	 * ミラーリング用DBの設定。
	 * @param plsloc2 String
	 */
	public void setting_MirrorDB(String plsloc2){
		// The mirror is enabled only if the plsloc file exists. Enabling it also turns off
		// start-date confirmation on the primary writer.
		File file = new File(plsloc2);
		if(file.exists()){
			isMirror = true;
			wdb2_mirror.setDataBase(plsloc2);
			wdb2_mirror.setSilentMode(true);
			wdb2.setConfirmStartDateWhenFirstDataWriting(false);
		}
	}


	public void setting(String plsloc){
		wdb2.setDataBase(plsloc);

		// If loading fails, tags keeps its previous value, which is null on a new instance. The
		// error is shown unless isNomsg is set, then logged.
		AbstractTagNameLoader tagloader = new TagNameLoader1();
		try{
			tagloader.load(Property.tagFileName);
			tags = tagloader.getTags();
		}catch(Exception e){
			if(!Property.isNomsg){
				JOptionPane.showMessageDialog(null,e,"",JOptionPane.ERROR_MESSAGE);
			}
			try{addLog(e.toString());}catch(Exception e1){}
		}

		// The first sampling time of the database sets the buffer length that write uses.
		Property.dbSamplingSec = wdb2.dbprop.getSamplingTime()[0];
		wdb2.setSilentMode(true);
		wdb2.setConfirmStartDateWhenFirstDataWriting(true);
	}

	//CSVの日時が属する直の開始日時を返す。
	private Date judgeTyokuStartDate(Date csvdate)throws ParseException{
		// Maps the hour to a shift start. Hours 23 to 24 give 15:00 the same day; hours 0 to 7
		// give 15:00 the previous day; hours 7 to 15 give 23:00 the previous day; hours 15 to 23
		// give 7:00 the same day. For example, 10:30 maps to 23:00 of the previous day. On the
		// first of a month, day-1 is 0, and lenient parsing rolls that back to the last day of the
		// previous month.
		Date fromdate  = null;
		SimpleDateFormat df1 = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
		TimeZone tz = TimeZone.getDefault ();
		Calendar cal = new GregorianCalendar(tz);
		cal.setTime(csvdate);
		int year   = cal.get(Calendar.YEAR);
		int month  = cal.get(Calendar.MONTH) + 1;
		int day    = cal.get(Calendar.DAY_OF_MONTH);
		int hour24 = cal.get(Calendar.HOUR_OF_DAY);//0～23
		if(hour24 >= 23 && hour24 < 24){
			fromdate  = df1.parse(year+"/"+month+"/"+day+" 15:00:00");
		}
		if(hour24 >= 0 && hour24 < 7){
			fromdate  = df1.parse(year+"/"+month+"/"+(day-1)+" 15:00:00");
		}
		if(hour24 >= 7 && hour24 < 15){
			fromdate  = df1.parse(year+"/"+month+"/"+(day-1)+" 23:00:00");
		}
		if(hour24 >= 15 && hour24 < 23){
			fromdate  = df1.parse(year+"/"+month+"/"+day+" 7:00:00");
		}

		return fromdate;
	}

	public synchronized boolean write(String csvfile)throws Exception{
		boolean returvalue = true;
		this.startProc = new Date();
		File file = new File(csvfile);
		// A missing file counts as success, so callers see true and nothing is logged.
		if(!file.exists()){
			System.out.println("ファイルが存在しません。");
			return true;
		}
		Thread.sleep(1000);//1秒。
		br = new BufferedReader(new FileReader(file));
		String line;
		int rowCounter = 0;
		// Number of samples in 8 hours: 28800/1 is 28800, and 28800/10 is 2880. A sampling time of
		// 0 throws ArithmeticException here.
		int rowBuf = (60*60*8) / Property.dbSamplingSec;
		float[] writeData = new float[rowBuf];
		String firstDateStr = null;
		while((line=br.readLine())!=null){
			rowCounter++;
			NormalCSVStringTokenizer ncst = new NormalCSVStringTokenizer(line);
			startDateStr = ncst.nextToken();
			if(rowCounter == 1)firstDateStr = startDateStr;
			// An unparsable timestamp logs error code 105 and returns false at once. Earlier rows
			// stay written, and the file is not deleted.
			try{
				startDate = this.yyyymmddhhmmss.parse(this.startDateStr);
			}catch(Exception e){
				addLog(yyyymmddhhmmss.format(startProc)+","+105+","+csvfile+","+startDateStr+",");
				e.printStackTrace();
				br.close();
				return false;
			}
			startDate = judgeTyokuStartDate(startDate);
			wdb2.setLastTimeInfoUpdate(false);
			if(isMirror)wdb2_mirror.setLastTimeInfoUpdate(false);

			// Columns after the timestamp are matched to tags by position. A missing or
			// non-numeric value becomes -9999.0.
			for(int i=0;i<tags.length;i++){
				float data;
				if(ncst.hasMoreTokens()){
					try{
						data = Float.valueOf(ncst.nextToken()).floatValue();
					}catch(Exception e){
						data = -9999.0F;
					}
				}else{
					data = -9999.0F;
				}

				// The whole buffer is filled with one value, so each cell becomes a constant
				// series covering the shift.
				for(int j=0;j<writeData.length;j++){
					writeData[j] = data;
				}
				//書くときの日付をセットする。
				wdb2.setWriteStartDate(startDate);
				wdb2.setLastTimeInfoUpdate(false);
				if(isMirror){
					wdb2_mirror.setWriteStartDate(startDate);
					wdb2_mirror.setLastTimeInfoUpdate(false);
				}
				// Last-time info is updated only when writing the final tag of a row.
				if(i == (tags.length-1)){
					System.out.println("LastTagUpdateMode---->true");
					wdb2.setLastTimeInfoUpdate(true);
					if(isMirror) wdb2_mirror.setLastTimeInfoUpdate(true);
				}
				//書出し処理。
				System.out.println("i="+i+" readwrite8hb witeData.length="+writeData.length+"  tags[i]="+tags[i]);
				retval = wdb2.addData(writeData, tags[i]);
				// A failed write logs the writer's errorCode and marks the result false, but the
				// loop continues.
				if(!retval){
					this.addLog(yyyymmddhhmmss.format(startProc)+","+wdb2.errorCode+","+csvfile+","+startDate+",");
					returvalue = false;
				}
				if(isMirror){
					retval = wdb2_mirror.addData(writeData, tags[i]);
					if(!retval){
						this.addLog(yyyymmddhhmmss.format(startProc)+","+wdb2_mirror.errorCode+","+csvfile+","+startDate+",");
						returvalue = false;
					}
				}
			}
		}
		br.close();
		this.endProc = new Date();
		long proc = this.endProc.getTime() - this.startProc.getTime();
		// Summary line with code 0, the first row's date, the row count and the elapsed
		// milliseconds.
		this.addLog(yyyymmddhhmmss.format(this.endProc)+",0,"+csvfile+","+firstDateStr+","+rowCounter+","+proc);
		// Deletion also happens when some writes failed.
		if(Property.isDelete)file.delete();
		return returvalue;
	}

	/**
	 * Does nothing when logging is off. The header row is written only when the log file did not
	 * exist before this call, and the file is reopened in append mode on each call.
	 */
	public void addLog(String logText)throws Exception{
		if(Property.isLogMake==false){return;}
		File file = new File(Property.logFileName);
		boolean isExist = file.exists();
		PrintWriter pr = new PrintWriter(new FileWriter(Property.logFileName,true));
		if(isExist==false){
			pr.println("処理開始日時,エラー番号,CSVファイル名,1行目日時,行数,書込処理時間[msec]");
		}
		pr.println(logText);
		pr.close();
	}

	public static void main(String[] argv){

		// Standalone run with fixed database and CSV paths.
		String plsloc = "d:\\Pleasure4.0\\location\\adventure1.plsloc";
		String csv = "d:\\sample.csv";
		ReadAndWrite rw = new ReadAndWrite();
		rw.setting(plsloc);
		try{
			boolean retval = rw.write(csv);
			System.out.println("retval="+retval);
		}catch(Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
