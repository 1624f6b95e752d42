/*
 * Loads time-series rows from CSV files and writes them, one column per tag, into a database
 * opened through WriteDataToDB2R, optionally repeating every write on a second mirror database. A
 * caller must first pick the target with setOutputPlslocFile, which loads the database and caches
 * its sampling time and tag list; write and writeFolder depend on that state. write reads a file
 * in chunks of up to maxBufferRow non-blank lines and hands each chunk to one of three writers,
 * chosen by the database's msec flag and Property settings. Each writer parses the row timestamps,
 * turns the remaining fields into float columns, works out each row's slot offset and calls
 * addData once per tag. Outcomes and errors go to a CSV log through addLog, and after each file
 * dbCheck can enlarge a nearly full database.
 */
package agcc.tools.csvDirect3;

import agc.dbController.TimeInfoFileWriter;
import agc.dbController.WriteDataToDB2R;

import agcc.tools.csvDirect3.server.MDTPMultiServerXXX;
import agcc.tools.dbExtend.DBExtender;
import com.welnorel.dbmaker.NormalCSVStringTokenizer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class CSVToDB{
	File inputCSVFile;
	File plsloc;
	File plsloc_m;
	/**
	 * Set only by the two-file setOutputPlslocFile; while true, every writer repeats each addData
	 * call on wdb2_m with the same column and offsets.
	 */
	boolean isMirror = false;
	File csvFile = null;
	/**
	 * Primary database writer, rebuilt on every setOutputPlslocFile call; all write paths
	 * dereference it, so a setter must run before write.
	 */
	WriteDataToDB2R wdb2 = null;
	WriteDataToDB2R wdb2_m= null;

	/**
	 * sd formats log timestamps and the start date passed to setWriteStartDate; sd2 is the
	 * fallback parser for row dates without seconds; sdcsv is the first-choice row date parser and
	 * can be replaced through setCSVDateFormat.
	 */
	SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	SimpleDateFormat sd2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	SimpleDateFormat sdcsv = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Sampling time cached from the primary database. The second-based writer divides time
	 * differences by 1000 * sampTimeSec, while the millisecond writer divides by sampTimeSec
	 * directly.
	 */
	int sampTimeSec;
	int sampTimeSec_m;
	Date startProc;
	Date endProc;
	/**
	 * Tag names of the primary database; their count fixes how many value fields are read per row
	 * and the first dimension of data.
	 */
	String[] tags;
	String[] tags_m;
	
	public boolean isLogSave = false;
	public File logFile;

	/**
	 * Reset to false at both the start and the end of write.
	 */
	public boolean canceled = false;

	/**
	 * When set, a write that ends with errorNumber still 0 appends a log line with its processing
	 * time in milliseconds.
	 */
	public boolean isProcessTimeLogSave = false;
	
	/**
	 * With isDBAutoExtend on, dbCheck adds add_Size empty samples after each file to any database
	 * whose free sample count has fallen to residualSampNum_limit or below.
	 */
	public boolean isDBAutoExtend = false;
	public int residualSampNum_limit = 100;
	public int add_Size = 10000;
	
	/**
	 * Used to rebuild a row date from its second-level text plus a separate millisecond token.
	 */
	SimpleDateFormat sdMsec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

	/**
	 * When non-null, receives the last row's values from each chunk written by the second-based
	 * writer.
	 */
	MDTPMultiServerXXX mdtp_server =null;

	/**
	 * Declared with a return type, so this is an ordinary method rather than a constructor;
	 * instances are built with the default constructor.
	 */
	public void CSVToDB(){
	}

	public void setMDTPServer(MDTPMultiServerXXX mdtp_server){
		this.mdtp_server = mdtp_server;
	}

	/**
	 * Only the second-based writer, the irregular-row filter and writeDataToMsecDB use sdcsv;
	 * writeContinuousDataToMsecDBKeihin parses with sd.
	 */
	public void setCSVDateFormat(String format){
		sdcsv = new SimpleDateFormat(format);
	}

	/**
	 * Appends one line to logFile, but only when isLogSave is set. If the file did not exist
	 * before this call, a six-column header matching the comma-separated message fields is written
	 * first. Any I/O error is swallowed, so logging never interrupts a write.
	 */
	public void addLog(String message){
		if(isLogSave == false) return;
		PrintWriter pr = null;
		boolean first = false;
		try{
			if(logFile.exists() == false){
				first = true;
			}
			// Opened in append mode, so each call adds to the existing log.
			pr = new PrintWriter( new FileOutputStream(logFile, true));
			if(first){
				pr.println("処理開始日時,エラー番号,CSVファイル名,出力DB,CSV日時,処理時間[msec]");
			}
			pr.println(message);
			System.out.println("log->"+ message);
		}catch(Exception e){
		} finally{
			// pr is still null if opening the stream failed; the inner catch absorbs that case as
			// well.
			try{ pr.close(); }catch(Exception e){}
		}
	}

	/**
	 * Loads the database described by the given file into a fresh WriteDataToDB2R in silent mode
	 * and caches its sampling time and tag names. Throws if the file is missing or setDataBase
	 * reports failure.
	 */
	public void setOutputPlslocFile(File plsloc) throws Exception{
		this.plsloc = plsloc;
		if(plsloc.exists() == false){
			throw new Exception("File not found. " + plsloc.getAbsolutePath());
		}
		wdb2 = null;
		wdb2 = new WriteDataToDB2R();
		wdb2.isSilentMode = true;
		wdb2.isConfirmStartDateWhenFirstDataWriting = false;
		boolean loaded = wdb2.setDataBase(this.plsloc.getAbsolutePath());
		if(loaded == false){
			throw new Exception("Plsloc load error. " + plsloc.getAbsolutePath());
		}
		sampTimeSec = wdb2.dbprop.samplingTime;
		tags = wdb2.dbprop.getTagName();
	}

	
	/**
	 * Loads the primary database as the single-file setter does, then loads the mirror the same
	 * way. Both must have the same tag count and sampling time, because the writers pair tags[i]
	 * with tags_m[i] by index and reuse one offset array for both. isMirror is set before the
	 * mirror checks, so it stays true even when one of them throws.
	 */
	public void setOutputPlslocFile(File plsloc, File plsloc_m) throws Exception{
		this.plsloc = plsloc;
		if(plsloc.exists() == false){
			throw new Exception("File not found. " + plsloc.getAbsolutePath());
		}
		wdb2 = null;
		wdb2 = new WriteDataToDB2R();
		wdb2.isSilentMode = true;
		wdb2.isConfirmStartDateWhenFirstDataWriting = false;
		
		boolean loaded = wdb2.setDataBase(this.plsloc.getAbsolutePath());
		if(loaded == false){
			throw new Exception("Plsloc load error. " + plsloc.getAbsolutePath());
		}
		sampTimeSec = wdb2.dbprop.samplingTime;
		tags = wdb2.dbprop.getTagName();
		/**mirror******************************************************************************/
		isMirror = true;
		this.plsloc_m = plsloc_m;
		if(plsloc_m.exists() == false){
			throw new Exception("File not found. " + plsloc_m.getAbsolutePath());
		}
		wdb2_m = null;
		wdb2_m = new WriteDataToDB2R();
		wdb2_m.isSilentMode = true;
		loaded = wdb2_m.setDataBase(this.plsloc_m.getAbsolutePath());
		if(loaded == false){
			throw new Exception("Plsloc(mirror) load error. " + plsloc_m.getAbsolutePath());
		}

		sampTimeSec_m = wdb2_m.dbprop.samplingTime;
		tags_m = wdb2_m.dbprop.getTagName();
		
		if(tags.length != tags_m.length){
			throw new Exception("Tag number not equal. " + plsloc.getName() + "/" + plsloc_m.getName());
		}
		if(sampTimeSec != sampTimeSec_m){
			throw new Exception("Sampoing time is not equal. " + plsloc.getName() + "/" + plsloc_m.getName());
		}		
	}

	/**
	 * Each .csv file is renamed to "<name>_r" before it is written. A file is processed only if
	 * this rename succeeds, and the renamed copy is deleted afterwards. A "_r" file left by a
	 * write that failed is written on the next pass before it is deleted.
	 */
	public synchronized boolean writeFolder(File csvfolder) throws Exception{
		// A missing path or a plain file returns false without touching anything.
		if((csvfolder.exists() == false) || (csvfolder.isDirectory() == false)){
			return false;
		}
		File[] flist = csvfolder.listFiles();
		for(int i=0;i<flist.length;i++){
			// The .csv test ignores case, but the _r test below is case-sensitive. A .csv file
			// whose rename fails is skipped and picked up again on a later call.
			if(flist[i].getName().trim().toLowerCase().endsWith(".csv")){
				File ren = new File(flist[i].getAbsolutePath() + "_r");
				boolean isrename = flist[i].renameTo(ren);
				if(isrename){
					System.out.println((i+1) +"/" + flist.length + "    "+ flist[i]);
					write(ren);
					boolean a = ren.delete();
					if(a == false){
						System.out.println("delete error." + ren.getName());
					}
				}
			}else if(flist[i].getName().endsWith("_r")){
				write(flist[i]);
				flist[i].delete();
			}
		}
		return true;
	}

	int maxBufferRow = 1000;
	int loadRowCounter = 0;
	private String firstRowStringHeader = "[計算結果]";
	private String firstRowStringHeader_eng = "[Calculation result]";
	float[][] data;
	int[] inc;
	Date startDate;
	Date rowDate;

	
	/**
	 * Reads the file line by line, skips a recognised result header or a fixed number of leading
	 * rows, and passes every maxBufferRow buffered rows, plus the remainder at end of file, to the
	 * writer that matches the database type. After the file it optionally logs the processing time
	 * and checks whether the databases need extending. A missing file returns true without writing
	 * anything.
	 */
	public synchronized boolean write(File csvfile) throws Exception{
		errorNumber = 0;
		canceled = false;
		csvFile = csvfile;
		startProc = new Date();
		// A file without data rows logs an empty first-row date.
		startDate = null;
		if(csvfile.exists()==false){
			System.out.println(csvfile.getAbsolutePath() + " not exist.");
			return true;
		}
		BufferedReader br = null;
		Vector<String> content = new Vector<String>();
		try{
			// Decoded as UTF-8 after openTextFileR drops a leading byte-order mark.
			br = openTextFileR(csvfile.getAbsolutePath(), "UTF-8");

			boolean isEOF = false;
			loadRowCounter = 0;
			content.removeAllElements();
			while(isEOF == false){
				processMessage = "CSV load.";
				String line = br.readLine();
				if(line == null){
					isEOF = true;
				}else{
					if(line.trim().equals(firstRowStringHeader) || line.trim().equals(firstRowStringHeader_eng)){
						processMessage = "CSV load. (skip header)";
						System.out.println("Header is found.");
						for(int i=0;i<12;i++){
							line = br.readLine();
						}
						line = br.readLine();
						if(line == null) throw new Exception("Format exception. line = null, after header.");
						System.out.println("First row :" + line);
					}else if((loadRowCounter == 0) && (Property.fixedSkipRow >0)){
						processMessage = "CSV load. (fixed skip header)";
						System.out.println("Fixed skip row ="+Property.fixedSkipRow);
						for(int i=0;i<Property.fixedSkipRow;i++){
							line = br.readLine();
						}
						if(line == null) throw new Exception("Format exception. line = null, after header.");
						System.out.println("First row :" + line);		
					}
					// Blank lines are neither buffered nor counted.
					if(line.trim().equals("") == false){
						content.addElement(line);
						loadRowCounter++;
					}
				}
				// Flushes at maxBufferRow rows, or at end of file when anything is left. A
				// 2500-row file is written as chunks of 1000, 1000 and 500.
				if((content.size() >= maxBufferRow) || ((line == null) && (content.size() > 0))){
					// Msec databases go to writeContinuousDataToMsecDBKeihin when
					// Property.isKeihinMigakiIta is set, otherwise to writeDataToMsecDB; all other
					// databases go to writeDataToDB.
					if(wdb2.dbprop.isMsec){
						if(Property.isKeihinMigakiIta == false) 	{
							writeDataToMsecDB(content);
						}else{
							System.out.println("!!!!!!!!Data is written in KeihinMigaki mode.");
							writeContinuousDataToMsecDBKeihin(content);	
						}
					}else{
						writeDataToDB(content);
					}
					// Every chunk sets startDate again, so the logged CSV date is the first row of
					// the last chunk.
					content.removeAllElements();
				}
			}
		}catch(Exception e){
			// The stack trace is printed and the exception rethrown; the finally block still
			// closes the reader, and the timing log below is skipped.
			e.printStackTrace();
			throw e;
		} finally{
			try{ br.close(); }catch(Exception e){}
			br = null;
		}
		endProc = new Date();
		long procTime_msec = endProc.getTime() - startProc.getTime();
		// The millisecond writers log a failure and continue, so errorNumber can be non-zero here
		// even though no exception was thrown.
		if(isProcessTimeLogSave && (errorNumber == 0)){
			if(isMirror){
				addLog(sd.format(startProc) + "," + errorNumber + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() + "/" + plsloc_m.getName() +","+ (startDate == null ? "" : sd.format(this.startDate)) + "," + procTime_msec);
			}else{
				addLog(sd.format(startProc) + "," + errorNumber + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ (startDate == null ? "" : sd.format(this.startDate)) + "," + procTime_msec);
			}
		}
		System.out.println("Process time[msec]=" + procTime_msec);
		canceled = false;
		
		// A failing extension check is logged with error 301 but does not change the return value.
		if(isDBAutoExtend){
			try{
				dbCheck(wdb2);
				if(isMirror) dbCheck(wdb2_m);
			}catch(Exception ee){
				ee.printStackTrace();
				errorNumber = 301;			
				addLog(sd.format(startProc) + "," + errorNumber + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() + (isMirror ? "/" + plsloc_m.getName() : "") +  "," + (startDate == null ? "" : sd.format(this.startDate)) + ",");
			}
		}
		
		return true;
	}
	
	/**
	 * Chunk state shared by the writers: startMsec and isContinuous are set per chunk,
	 * processMessage is a public progress text, and latestDateString holds the newest row time
	 * written.
	 */
	int startMsec = 0;
	boolean isContinuous = true;
	public String processMessage = "";
	public String latestDateString = "";
	/**
	 * Cleared at the start of each write and set by any parse or addData failure.
	 */
	public int errorNumber = 0;
	float[] mdtp_datas=null;
	
	/**
	 * Keeps only rows whose time is at or after the chunk's first parseable row. Rows at 10:00:00,
	 * 09:59:50 and 10:00:10 keep the first and third. A row whose date neither parser accepts is
	 * logged with error 105 and dropped, not thrown.
	 */
	private Vector<String> removeIrregularSecDataContent(Vector<String> content) throws Exception{
		Vector<String> afterCheckContent = new Vector<String>();
		Date firstRowDate = null;
		for(int i=0;i<content.size();i++){
			String line = content.elementAt(i);
			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
			String rowDateString = st.nextToken().trim();
			try{
				rowDate = sdcsv.parse(rowDateString);
				if(firstRowDate == null){
					firstRowDate = new Date(rowDate.getTime());
					afterCheckContent.addElement(line);
				}else{
					if((rowDate.getTime() - firstRowDate.getTime()) >= 0) afterCheckContent.addElement(line);
				}
			}catch(ParseException ne){
				try{
					rowDate = sd2.parse(rowDateString);
					if(firstRowDate == null){
						firstRowDate = new Date(rowDate.getTime());
						afterCheckContent.addElement(line);
					}else{
						if((rowDate.getTime() - firstRowDate.getTime()) >= 0) afterCheckContent.addElement(line);
					}
				}catch(Exception ne2){
					errorNumber = 105;
					addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString + ",");
				}	
			}
		}
		return afterCheckContent;
	}
	
	/**
	 * Second-resolution writer. It filters out earlier-than-first rows, builds one float column
	 * per tag and a slot offset per row, then writes each column to the primary and, if set, the
	 * mirror database. Any addData failure is logged and thrown, which stops the remaining tags
	 * and the rest of the file.
	 */
	private void writeDataToDB(Vector<String> content) throws Exception{
		if((wdb2.dbprop.isMsec == true) || (wdb2.dbprop.isCustmizeTimeType == true)) throw new Exception("Logic error. Sec DB writing method is called in spite of isMsec=true or isCustomizeTimeType=true.");

		/************* check irregular second CSV row data *****************/
		content = removeIrregularSecDataContent(content);
		if(content.size() == 0) return;
		
		// Reallocated per chunk: data[tag][row] holds the values, and inc[row] holds each row's
		// slot offset from the chunk's first row.
		data = new float[tags.length][content.size()];
		inc = new int[content.size()];
		for(int i=0;i<content.size();i++){
			String line = content.elementAt(i);
			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
			String rowDateString = st.nextToken().trim();
			try{
				rowDate = sdcsv.parse(rowDateString);
			}catch(ParseException ne){
				try{
					rowDate = sd2.parse(rowDateString);
				}catch(Exception ne2){
					errorNumber = 105;
					addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString + ",");
					throw ne2;
				}	
			}
			if(i == 0){
				startDate = new Date(rowDate.getTime());
				inc[i] = 0;
			}else{
				// The offset is elapsed seconds over the sampling time. With sampTimeSec=10 and
				// rows at 00:00:00, 00:00:10 and 00:00:30, inc is 0, 1, 3. The integer division
				// drops any remainder, so 00:00:15 lands on slot 1.
				inc[i] = (int)((rowDate.getTime() - startDate.getTime()) / (1000 * sampTimeSec));
			}
			for(int j=0;j<tags.length;j++){
				try{
					if(st.hasMoreTokens()){
						String ss = st.nextToken().trim();
						// The text true and false, in any case, become 1 and 0; other fields are
						// parsed and multiplied by Property.scale; missing or unparseable fields
						// become -9999.
						if(ss.toLowerCase().equals("true")){
							data[j][i] = 1;
						}else if(ss.toLowerCase().equals("false")){
							data[j][i] = 0;
						}else{
							data[j][i] = Float.valueOf(ss) * Property.scale;
						}
					}else{
						data[j][i] = -9999;
					}
				}catch(Exception e){
					data[j][i] = -9999;
				}
			}
			// After the last row, its time and values are published to latestDateString, the MDTP
			// server when present, and Property.setData. This happens even when
			// Property.isDBWriteOff is set.
			if(i == content.size() -1){
				this.latestDateString = sd.format(rowDate);
				
				mdtp_datas = new float[tags.length];
				for(int jj=0;jj<tags.length;jj++){
					mdtp_datas[jj] = data[jj][i];
				}
				if(this.mdtp_server != null) this.mdtp_server.setLatestDatas(rowDate, mdtp_datas);
				
				Property.setData(rowDate, mdtp_datas);
			}
		}

		// The chunk counts as continuous only if every row sits in the slot equal to its index, as
		// in 0, 1, 2. Then the plain addData is used; otherwise the offsets are passed.
		isContinuous = true;
		for(int i=0;i<content.size();i++){
			if(inc[i] != i){
				isContinuous = false;
			}
		}

		// The start date is set on both databases before any addData, and the last-time flag is
		// cleared so that only the final tag's write turns it on.
		wdb2.isConfirmStartDateWhenFirstDataWriting = false;
		wdb2.setWriteStartDate(sd.format(startDate));
		wdb2.setLastTimeInfoUpdate(false);
		/**mirror*****************/
		if(isMirror){
			wdb2_m.isConfirmStartDateWhenFirstDataWriting = false;
			wdb2_m.setWriteStartDate(sd.format(startDate));
			wdb2_m.setLastTimeInfoUpdate(false);
		}

		// With Property.isDBWriteOff set, rows are parsed and published but nothing is written to
		// either database.
		if(Property.isDBWriteOff){
			System.out.println("****isDBWriteOff****");
			boolean retval = true;
		}else{
			if(isContinuous){
				for(int i=0;i<tags.length;i++){
					processMessage = latestDateString + "/" + tags[i] + " writing.";
					// The flag is switched on just before the last tag's addData, so it is true
					// for exactly one call per chunk.
					if(i == tags.length-1){
						wdb2.setLastTimeInfoUpdate(true);
					}
					boolean retval = wdb2.addData(data[i], tags[i]);
					System.out.println("retval=" + retval);

					if(retval == false){
						errorNumber = wdb2.errorCode;
						addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
						throw new Exception(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
					}
					/**mirror*****************/
					if(isMirror){
						// tags_m.length equals tags.length because the two-file setter checks it.
						if(i == tags_m.length-1){
							wdb2_m.setLastTimeInfoUpdate(true);
						}
						retval = wdb2_m.addData(data[i], tags_m[i]);
						if(retval == false){
							errorNumber = wdb2_m.errorCode;
							addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
							throw new Exception(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
						}
					}
				}
			}else{
				for(int i=0;i<tags.length;i++){
					processMessage = latestDateString + "/" + tags[i] + " writing.";
					if(i == tags.length-1){
						wdb2.setLastTimeInfoUpdate(true);
					}
					boolean retval = wdb2.addData(data[i], tags[i], inc);
					if(retval == false){
						errorNumber = wdb2.errorCode;
						addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
						throw new Exception(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
					}
					/**mirror*****************/
					if(isMirror){
						if(i == tags.length-1){
							wdb2_m.setLastTimeInfoUpdate(true);
						}
						retval = wdb2_m.addData(data[i], tags_m[i], inc);
						if(retval == false){
							errorNumber = wdb2_m.errorCode;
							addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
							throw new Exception(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
						}
					}
				}
			}
		}
	}

	
	/**
	 * Millisecond-resolution writer. Each row is a timestamp, an integer millisecond field and
	 * then the tag values. Unlike writeDataToDB, it skips the earlier-row filter, and an addData
	 * failure sets errorNumber and writes a log line but does not stop the remaining tags.
	 */
	private void writeDataToMsecDB(Vector<String> content) throws Exception{
		if(wdb2.dbprop.isMsec == false) throw new Exception("Logic error. Msec DB writing method is called in spite of isMsec=false.");
		
		data = new float[tags.length][content.size()];
		inc = new int[content.size()];
		for(int i=0;i<content.size();i++){
			String line = content.elementAt(i);
			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
			String rowDateString = st.nextToken().trim();
			try{
				rowDate = sdcsv.parse(rowDateString);
			}catch(ParseException ne){
				try{
					rowDate = sd2.parse(rowDateString);
				}catch(Exception ne2){
					errorNumber = 105;
					addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString + ",");
					throw ne2;
				}	
			}
			
			String msecDataString = st.nextToken().trim();
			int msecData = 0;
			try{
				msecData = Integer.parseInt(msecDataString);
			}catch(Exception ne){
				errorNumber = 105;
				addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString +"," + msecDataString);
				throw ne;
			}

			// The millisecond token is appended and reparsed with sdMsec, so 12:00:05 with token
			// 250 becomes 12:00:05.250. The token is read as a number of milliseconds, so 5 means
			// 5 ms, not 500.
			String realDateString = sd.format(rowDate) + "." + msecData;
			rowDate = sdMsec.parse(realDateString);


			if(i == 0){
				startDate = new Date(rowDate.getTime());
				startMsec = msecData;
				inc[i] = 0;
			}else{
				// The millisecond difference is divided by sampTimeSec directly. With
				// sampTimeSec=100 and rows at .000, .100 and .300, inc is 0, 1, 3.
				inc[i] = (int)((rowDate.getTime() - startDate.getTime())/sampTimeSec);
			}

			for(int j=0;j<tags.length;j++){
				try{
					if(st.hasMoreTokens()){
						data[j][i] = Float.valueOf(st.nextToken()) * Property.scale;
					}else{
						data[j][i] = -9999;
					}
				}catch(Exception e){
					data[j][i] = -9999;
				}
				
			}
			if(i == (content.size() -1)){
				this.latestDateString = sdMsec.format(rowDate);
			}
		}

		isContinuous = true;
		for(int i=0;i<content.size();i++){
			if(inc[i] != i){
				isContinuous = false;
			}
		}

		wdb2.isConfirmStartDateWhenFirstDataWriting = false;
		// On a database with no start date yet, the chunk's start, truncated to seconds by the
		// format-and-parse round trip, becomes that start. It is also written to the database's
		// time info file, and a failed write throws.
		if(wdb2.dbprop.startDateOfDataBase == null){
			wdb2.dbprop.startDateOfDataBase = sd.parse(sd.format(startDate));
			File timeInfFile= new File(wdb2.dbprop.timeInfoFileName);
			TimeInfoFileWriter tf_writer = new TimeInfoFileWriter(timeInfFile.getAbsolutePath());
			boolean retval = tf_writer.writeDate(sd.format(startDate), wdb2.dbprop.samplingTime, 20000, false);		
			if(retval == false) throw new Exception("CSVToDB class time.inf file writing error");
		}
		// startMsec carries the first row's milliseconds, which the second-level date string
		// cannot hold.
		wdb2.setWriteStartDate(sd.format(startDate), startMsec);
		wdb2.setLastTimeInfoUpdate(false);

		/**mirror*****************/
		if(isMirror){
			wdb2_m.isConfirmStartDateWhenFirstDataWriting = false;
			if(wdb2_m.dbprop.startDateOfDataBase == null){
				wdb2_m.dbprop.startDateOfDataBase = sd.parse(sd.format(startDate));
				File timeInfFile= new File(wdb2_m.dbprop.timeInfoFileName);
				TimeInfoFileWriter tf_writer = new TimeInfoFileWriter(timeInfFile.getAbsolutePath());
				boolean retval = tf_writer.writeDate(sd.format(startDate), wdb2_m.dbprop.samplingTime, 20000, false);		
				if(retval == false) throw new Exception("CSVToDB class time.inf file writing error");
			}
			wdb2_m.setWriteStartDate(sd.format(startDate), startMsec);
			wdb2_m.setLastTimeInfoUpdate(false);
		}

		if(isContinuous){
			for(int i=0;i<tags.length;i++){
				processMessage = latestDateString + "/" + tags[i] + " writing.";
				if(i == tags.length-1){
					wdb2.setLastTimeInfoUpdate(true);
				}
				boolean retval = wdb2.addData(data[i], tags[i]);
				if(retval == false){
					errorNumber = wdb2.errorCode;
					addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
				}
				/**mirror*****************/
				if(isMirror){
					if(i == tags_m.length-1){
						wdb2_m.setLastTimeInfoUpdate(true);
					}
					retval = wdb2_m.addData(data[i], tags_m[i]);
					if(retval == false){
						errorNumber = wdb2_m.errorCode;
						addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
					}
				}
			}
		}else{
			for(int i=0;i<tags.length;i++){
				processMessage = latestDateString + "/" + tags[i] + " writing.";
				if(i == tags.length-1){
					wdb2.setLastTimeInfoUpdate(true);
				}
				boolean retval = wdb2.addData(data[i], tags[i], inc);
				if(retval == false){
					errorNumber = wdb2.errorCode;
					addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
				}
				/**mirror*****************/
				if(isMirror){
					if(i == tags.length-1){
						wdb2_m.setLastTimeInfoUpdate(true);
					}
					retval = wdb2_m.addData(data[i], tags_m[i], inc);
					if(retval == false){
						errorNumber = wdb2_m.errorCode;
						addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
					}
				}
			}
		}
	}

	
	/**
	 * Millisecond writer for Property.isKeihinMigakiIta mode. Row dates are parsed with sd, not
	 * sdcsv, and the first row's milliseconds are forced to 100. Every later row is placed in the
	 * slot equal to its index, regardless of its own timestamp. Failures are logged without
	 * stopping, as in writeDataToMsecDB.
	 */
	private void writeContinuousDataToMsecDBKeihin(Vector<String> content) throws Exception{
		if(wdb2.dbprop.isMsec == false) throw new Exception("Logic error. Msec DB writing method is called in spite of isMsec=false.");
		
		data = new float[tags.length][content.size()];
		inc = new int[content.size()];
		for(int i=0;i<content.size();i++){
			String line = content.elementAt(i);
			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line);
			String rowDateString = st.nextToken().trim();
			try{
				rowDate = sd.parse(rowDateString);
			}catch(ParseException ne){
				try{
					rowDate = sd2.parse(rowDateString);
				}catch(Exception ne2){
					errorNumber = 105;
					addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString + ",");
					throw ne2;
				}	
			}
			
			String msecDataString = st.nextToken().trim();
			int msecData = 0;
			try{
				msecData = Integer.parseInt(msecDataString);
			}catch(Exception ne){
				errorNumber = 105;
				addLog(sd.format(startProc) + ",105," + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ rowDateString +"," + msecDataString);
				throw ne;
			}

			//special check for first row.
			if(i==0){
				// Whatever the first row's token says, it is replaced here and becomes startMsec.
				msecData= 100;
			}

			String realDateString = sd.format(rowDate) + "." + msecData;
			rowDate = sdMsec.parse(realDateString);


			if(i == 0){
				System.out.println("First row time stamp is " + sdMsec.format(rowDate));
				startDate = new Date(rowDate.getTime());
				startMsec = msecData;
				inc[i] = 0;
			}else{
				// Because the offset is the row index, the continuity check below finds every
				// chunk continuous.
				inc[i] = i;
			}

			for(int j=0;j<tags.length;j++){
				try{
					if(st.hasMoreTokens()){
						data[j][i] = Float.valueOf(st.nextToken()) * Property.scale;
					}else{
						data[j][i] = -9999;
					}
				}catch(Exception e){
					data[j][i] = -9999;
				}
			}
			if(i == (content.size() -1)){
				// The newest time is computed from the start rather than read from the row. With
				// samplingTime 100 and 50 rows, it is start + 4900 ms.
				long last = startDate.getTime() + wdb2.dbprop.samplingTime * (content.size() -1);
				Date last_d = new Date(last);
				this.latestDateString = sdMsec.format(last);
			}
		}

		isContinuous = true;
		for(int i=0;i<content.size();i++){
			if(inc[i] != i){
				isContinuous = false;
			}
		}

		wdb2.isConfirmStartDateWhenFirstDataWriting = false;
		if(wdb2.dbprop.startDateOfDataBase == null){
			wdb2.dbprop.startDateOfDataBase = sd.parse(sd.format(startDate));
			File timeInfFile= new File(wdb2.dbprop.timeInfoFileName);
			TimeInfoFileWriter tf_writer = new TimeInfoFileWriter(timeInfFile.getAbsolutePath());
			boolean retval = tf_writer.writeDate(sd.format(startDate), wdb2.dbprop.samplingTime, 20000, false);		
			if(retval == false) throw new Exception("CSVToDB class time.inf file writing error");
		}
		wdb2.setWriteStartDate(sd.format(startDate), startMsec);
		wdb2.setLastTimeInfoUpdate(false);

		/**mirror*****************/
		if(isMirror){
			wdb2_m.isConfirmStartDateWhenFirstDataWriting = false;
			if(wdb2_m.dbprop.startDateOfDataBase == null){
				wdb2_m.dbprop.startDateOfDataBase = sd.parse(sd.format(startDate));
				File timeInfFile= new File(wdb2_m.dbprop.timeInfoFileName);
				TimeInfoFileWriter tf_writer = new TimeInfoFileWriter(timeInfFile.getAbsolutePath());
				boolean retval = tf_writer.writeDate(sd.format(startDate), wdb2_m.dbprop.samplingTime, 20000, false);		
				if(retval == false) throw new Exception("CSVToDB class time.inf file writing error");
			}
			wdb2_m.setWriteStartDate(sd.format(startDate), startMsec);
			wdb2_m.setLastTimeInfoUpdate(false);
		}

		if(isContinuous){
			for(int i=0;i<tags.length;i++){
				processMessage = latestDateString + "/" + tags[i] + " writing.";
				if(i == tags.length-1){
					wdb2.setLastTimeInfoUpdate(true);
				}
				boolean retval = wdb2.addData(data[i], tags[i]);
				if(retval == false){
					errorNumber = wdb2.errorCode;
					addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
				}
				/**mirror*****************/
				if(isMirror){
					if(i == tags_m.length-1){
						wdb2_m.setLastTimeInfoUpdate(true);
					}
					retval = wdb2_m.addData(data[i], tags_m[i]);
					if(retval == false){
						errorNumber = wdb2_m.errorCode;
						addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
					}
				}
			}
		}else{
			for(int i=0;i<tags.length;i++){
				processMessage = latestDateString + "/" + tags[i] + " writing.";
				if(i == tags.length-1){
					wdb2.setLastTimeInfoUpdate(true);
				}
				boolean retval = wdb2.addData(data[i], tags[i], inc);
				if(retval == false){
					errorNumber = wdb2.errorCode;
					addLog(sd.format(startProc) + "," + wdb2.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc.getName() +","+ sd.format(startDate)+ ",");
				}
				/**mirror*****************/
				if(isMirror){
					if(i == tags.length-1){
						wdb2_m.setLastTimeInfoUpdate(true);
					}
					retval = wdb2_m.addData(data[i], tags_m[i], inc);
					if(retval == false){
						errorNumber = wdb2_m.errorCode;
						addLog(sd.format(startProc) + "," + wdb2_m.errorCode + ","  + csvFile.getAbsolutePath() + "," + plsloc_m.getName() +","+ sd.format(startDate)+ ",");
					}
				}
			}
		}
	}
	
	/**
	 * Measures how many samples remain between the newest written sample and the end of layer 0 of
	 * the database. When that count is at or below residualSampNum_limit, it appends add_Size
	 * empty samples and reloads the database. Msec databases are rejected with an exception, and a
	 * database whose time info fails to load or has no start date is left untouched.
	 */
	private void dbCheck(WriteDataToDB2R ww)  throws Exception{
		System.out.println("#############Residual DB writing check.#################");
		
		if(ww.dbprop.isMsec == true) throw new Exception("DB Ntime auto extention does not support msecDB.");
		if(ww.dbprop.loadTimeInfo() == false) return;
		Date dbStartDate = ww.dbprop.startDateOfDataBase;
		if(dbStartDate == null) return;
		Date latestDate = ww.dbprop.latestDateOfDataBase;
		System.out.println("startDateOfDB ="+ sd.format(dbStartDate));
		System.out.println("latestDateOfDB="+ sd.format(latestDate));

		int layerNum = ww.dbprop.samplingTimeOfLayer.length;
		System.out.println("layerNumber="+layerNum);
		for(int i=0;i<layerNum;i++){
			System.out.println("\t"     +ww.dbprop.dataDirectoryOfLayer[i]
			                           +"\t" +ww.dbprop.dataDrawSizeOfLayer[i]
					                              +"\t" +ww.dbprop.samplingTimeOfLayer[i]);
		}
		int nsize = ww.dbprop.dataDrawSizeOfLayer[0];
		System.out.println("nsize=" + nsize);
		int sampTimeSec = ww.dbprop.samplingTimeOfLayer[0];
		System.out.println("sampTime=" +sampTimeSec);

		Date dbEndDate = new Date();
		// The last slot lies (nsize-1) sampling periods after the start. With nsize 1000 and
		// sampling time 60, that is 59940 seconds after the start.
		dbEndDate.setTime(dbStartDate.getTime() + 1000L*(nsize-1)*sampTimeSec);
		System.out.println("dbEndDate=" + sd.format(dbEndDate));

		// With the same example and the latest sample 950 periods in, the residual is 49 samples,
		// which is at or below the default limit of 100, so the database is extended.
		int residualSampNum = (int)((dbEndDate.getTime() - latestDate.getTime())/(sampTimeSec * 1000));

		System.out.println("Residual samp num=" + residualSampNum);
		System.out.println("################################################");

		if(residualSampNum > this.residualSampNum_limit) return;

		System.out.println("DBExtending.... " + ww.dbprop.dataBaseName);
		System.out.println("ResidualN_Limit="+this.residualSampNum_limit);
		System.out.println("Add_Size="+this.add_Size);

		processMessage = "DBExtend " + ww.dbprop.dataBaseName;
		DBExtender dbextender= new DBExtender();
		dbextender.addEmptyDataToDB(ww.dbprop, this.add_Size);

		// The database is reloaded after extending so that ww picks up the new size before the
		// next write.
		ww.setDataBase(ww.dbprop.dataBaseFileName);
		addLog(sd.format(new Date()) + "," + 300 + "," + "DBExtend," + ww.dbprop.dataBaseName +",DBExtend,addSize=" + this.add_Size + ",residualSampN=" + residualSampNum);
	}
	

	/**
	 * For UTF-8 only, reads the first three bytes and rewinds when they are not the EF BB BF
	 * byte-order mark, so a present mark is consumed. Other charsets, or streams with fewer than
	 * three bytes available, pass through unchanged. A stream without mark support is wrapped in a
	 * BufferedInputStream so reset can work.
	 */
	public static InputStream skipUTF8BOM(InputStream fi, String charSet) throws Exception{
		if(charSet.toUpperCase().equals("UTF-8") == false){
			System.out.println("no bomb");
			return fi;
		}
		if(fi.markSupported() == false){
			fi = new BufferedInputStream(fi);
		}
		fi.mark(3);
		if(fi.available()>=3){
			byte[] head = {0,0,0};
			fi.read(head,0,3);
			if( (head[0] != (byte)0xef) || (head[1] != (byte)0xbb) ||(head[2] != (byte)0xbf) ){
				fi.reset();
				System.out.println("bomb");
			}
		}
		return fi;
	}

	/**
	 * Opens the file as a buffered reader in the given charset, with any UTF-8 byte-order mark
	 * already skipped.
	 */
	public static BufferedReader openTextFileR(String fileName, String charSet) throws Exception{
		return new BufferedReader(new InputStreamReader(skipUTF8BOM(new FileInputStream(new File(fileName)), charSet), charSet));
	}

}
