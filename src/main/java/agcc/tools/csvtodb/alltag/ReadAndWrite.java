/*
 * Imports one CSV file into the database opened by setting. Each row's first field is a timestamp,
 * and the remaining fields are written one per tag, in the order the database reports its tags.
 * The outcome and any per-tag failures are appended as CSV lines to the log named in Property.
 * setting must run before write, because write iterates over tags.
 */
package agcc.tools.csvtodb.alltag;

import agc.dbController.WriteDataToDB2;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CSV（日時,全タグの値...）をDBの全タグに書き込む。列の順はDBのタグ順。
 */
public class ReadAndWrite {
	String[] tags;
	Date startProc,endProc;
	WriteDataToDB2    wdb2 = new WriteDataToDB2();
	String   startDateStr;
	Date     startDate;
	SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	public ReadAndWrite() {
	}

	public void setting(String plsloc){
		wdb2.setDataBase(plsloc);
		tags = wdb2.dbprop.getTagName();
		wdb2.setSilentMode(true);
		wdb2.setConfirmStartDateWhenFirstDataWriting(true);
	}

	/**
	 * Each row is written at its own time. A bad timestamp stops the file with log code 105, and
	 * the file is then kept.
	 */
	public synchronized boolean write(String csvfile)throws Exception{
		boolean returvalue = true;
		this.startProc = new Date();
		File file = new File(csvfile);
		if(!file.exists()){
			System.out.println("ファイルが存在しません。");
			// A missing file counts as success and writes no log line.
			return true;
		}
		if(Property.isRenameCSVBeforeRead){
			File renamed = new File(csvfile + "_r");
			// The result of renameTo is ignored; if the rename fails, opening the "_r" name below
			// throws.
			file.renameTo(renamed);
			file = renamed;
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		String firstDateStr = null;
		int rowCounter = 0;
		// This one-element buffer is reused for each single-tag addData call.
		float[] writeData = new float[1];
		while((line=br.readLine())!=null){
			if(line.trim().equals("")) continue;
			rowCounter++;
			NormalCSVStringTokenizer ncst = new NormalCSVStringTokenizer(line);
			startDateStr = ncst.nextToken();
			// The first row's timestamp is kept for the summary log line.
			if(firstDateStr == null) firstDateStr = startDateStr;
			try{
				startDate = this.yyyymmddhhmmss.parse(this.startDateStr);
			}catch(Exception e){
				addLog(yyyymmddhhmmss.format(startProc)+","+105+","+csvfile+","+startDateStr+",");
				br.close();
				// Rows already written stay in the database; the file is neither deleted nor given
				// a summary line.
				return false;
			}
			// Fields beyond the tag count are never read.
			for(int i=0;i<tags.length;i++){
				try{
					writeData[0] = Float.valueOf(ncst.nextToken()).floatValue();
				}catch(Exception e){
					// -9999 marks a missing or non-numeric value.
					writeData[0] = -9999.0F;
				}
				// The row time is set again before each tag, so every tag of the row is stored at
				// the same time.
				wdb2.setWriteStartDate(startDate);
				// Only the last tag of a row updates the last-time info.
				wdb2.setLastTimeInfoUpdate(i == (tags.length-1));
				// A failed tag does not stop the row or the file; it only marks the import as
				// failed, which keeps the file.
				if(!wdb2.addData(writeData, tags[i])){
					this.addLog(yyyymmddhhmmss.format(startProc)+","+wdb2.errorCode+","+csvfile+","+startDateStr+",");
					returvalue = false;
				}
			}
		}
		br.close();
		this.endProc = new Date();
		// Elapsed milliseconds for the whole file.
		long proc = this.endProc.getTime() - this.startProc.getTime();
		this.addLog(yyyymmddhhmmss.format(this.endProc)+",0,"+csvfile+","+firstDateStr+","+rowCounter+","+proc);
		// When renaming is enabled, the "_r" file is deleted, not the original name.
		if(Property.isDelete && returvalue)file.delete();
		return returvalue;
	}

	/**
	 * Appends to the log. The header line is written only when the log file did not exist before
	 * opening.
	 */
	public void addLog(String logText)throws Exception{
		if(Property.isLogMake==false){return;}
		File file = new File(Property.logFileName);
		boolean isExist = file.exists();
		// The log is opened in append mode, so earlier lines are kept.
		PrintWriter pr = new PrintWriter(new FileWriter(Property.logFileName,true));
		if(isExist==false){
			pr.println("処理開始日時,エラー番号,CSVファイル名,1行目日時,行数,書込処理時間[msec]");
		}
		pr.println(logText);
		pr.close();
	}
}
