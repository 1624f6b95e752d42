/*
 * Builds an empty layered database on disk for a set of tags. make() works out the decimation
 * layers the recording needs, creates the folder tree, writes the setup and scale-button files,
 * reserves an empty data file per tag and layer, then writes the dbinfo files. Each step shows a
 * dialog and returns false on failure, and make() stops at the first false, leaving earlier
 * folders and files in place. The steps share state through fields: layerNum and the per-layer
 * arrays come from the layer step, and dbFolderName and layerdataFolderName from the folder step,
 * so make() must keep its call order.
 */
package com.welnorel.dbmaker;

import agcc.tools.i18n.plstoolsI18n;

import com.welnorel.dbmaker.componentform.JProgressStatusBar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

/**
 * セカンドDB作成プログラム
 */
public class SecDBMaker {

	/**
	 * Decimation factor of each layer relative to the base sampling time: layer i keeps one point
	 * per SamplingTime*LayerMag[i]. The ten entries bound how many layers can exist.
	 */
	public int[] LayerMag = new int[10];

	/**
	 * Largest point count a layer or a scale button may hold; used both to count layers and to
	 * pick the layer each button reads.
	 */
	private int Border;
	private long RecordingTimeSec;  // 記録時間 day*24*60*60
	private int SamplingTime;       // サンプリング周期sec


	/**
	 * A value above zero is returned as is by calcLayerNumber(); the default -1 makes it compute
	 * the count.
	 */
	public int layerNum = -1; // 中間ファイルLayer数

	/**
	 * Time units per second of SamplingTime and RecordingTimeSec: 1 here, 1000 for a msec DB.
	 */
	protected int unitsPerSecond = 1;

	/**
	 * Both arrays have layerNum entries and are filled by makeLayerInf() before any other step
	 * reads them.
	 */
	private int[] SamplingTimeOfLayer; // sampling time of  each layer 
	private int[] SamplingNumOfLayer;  // sampling number of  each layer 



	private String dbDriveName;     // DBの場所 "E:"など
	private String dbName;          // DB名　例"dataname"
	private String[] tagName;       // タグ名 例{"tagname1","tagname2"}
	private String[] channelName;   // チャンネル名 例{"tagname1","tagname2"}

	private String dbFolderName;       // 例　Dドライブ,セカンドDB格納場所 D:\tagannnda
	private String layerdataFolderName;   // .\tagannnda\layer\

	/**
	 * The three button arrays are parallel, buttonNum entries long, and all set by makeScaleInf().
	 */
	private int buttonNum = 0;            // ボタンの数　scale
	private String[] titleOfButton;       // タイトルを入れる。
	private int[] drawDataSizeOfButton;   // ボタンを押されたときに描画する点数
	private int[] layerOfButton;          // ボタンが押されたときにアクセスするレイヤー


	/**
	 * Last path touched; makeFolder() and the file writers set it, and their error dialogs print
	 * it.
	 */
	private File file;
	EmptyDataFileMaker emptydatafilemaker = new EmptyDataFileMaker(); // 空ファイルを作るクラス
	PrintWriter pw;

	public SecDBMaker() {

		LayerMag[0] = 1;
		LayerMag[1] = 10;
		LayerMag[2] = 100;
		LayerMag[3] = 1000;
		LayerMag[4] = 10000;
		LayerMag[5] = 100000;
		LayerMag[6] = 100000*2;
		LayerMag[7] = 100000*3;
		LayerMag[8] = 100000*4;
		LayerMag[9] = 100000*5;
		Border = 6000; // SampelingNumberの最大値

		// Loads the message bundle that every error dialog and progress message reads through
		// getString().
		plstoolsI18n.loadResourceBundle();
	}

	JProgressStatusBar progressStatusbar = null;
	/**
	 * Optional; while it is null, makeBinFile() reports no progress.
	 */
	public void setJProgressStatusBar(JProgressStatusBar progressStatusbar){
		this.progressStatusbar = progressStatusbar;
	}
	/**
	 * セカンドDB作成プログラムを実行する
	 * @param RecordingTimeSec 記録時間
	 * @param SamplingTime サンプリング周期
	 * @param dbDriveName DBドライブ名
	 * @param dbName DB名
	 * @param tagName  タグ名
	 * @param channelName チャンネル名
	 */
	public void make(long RecordingTimeSec, int SamplingTime, String dbDriveName, String dbName, String[] tagName, String[] channelName) {
		this.RecordingTimeSec = RecordingTimeSec;
		this.SamplingTime = SamplingTime;
		this.dbDriveName = dbDriveName;
		this.dbName = dbName;
		this.tagName = tagName;
		this.channelName = channelName;

		// Must run first, because every later step reads layerNum and the per-layer arrays; it
		// always returns true.
		boolean retval = makeLayerInf(); // layerNum, samplingNumとSampling TimeOfLayer が計算されている
		if (!retval) {
			return;
		}
		// Sets dbFolderName and layerdataFolderName, which all the file writers below build their
		// paths from.
		retval = makeDBFolders();
		if (!retval) {
			return;
		}
		retval = makeSetupFiles();
		if (!retval) {
			return;
		}
		// Runs after the setup files are written, so a scale error here still leaves those files
		// on disk.
		retval = makeScaleInf();
		if (!retval) {
			return;
		}
		retval = makeBinFile();
		if (!retval) {
			return;
		}
		retval = makeDBInfoSettingFile();
		if (!retval) {
			return;
		}

	}
	private boolean makeDBInfoSettingFile(){
		//タグ情報ファイルを作成
		try {
			// Writes into the dbinfo folder made by makeDBFolders(). The first line is the tag
			// count plus a comma, then one quoted tag,channel pair per line; channelName must be
			// at least as long as tagName.
			file = new File(dbFolderName, "dbinfo" + File.separator + "tag.dat");
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			pw.println(tagName.length + ",");
			for (int i = 0; i < tagName.length; i++) {
				pw.println("\"" + tagName[i] + "\",\"" + channelName[i] + "\"");
			}
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, file.getAbsolutePath() + plstoolsI18n.getString("MakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		//選択タグ情報ファイルを作成
		try {
			// Channel names only, one per line, in tag order.
			file = new File(dbFolderName, "dbinfo" + File.separator + "selecttag.dat");
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			for (int i = 0; i < tagName.length; i++) {
				pw.println(channelName[i]);
			}
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, file.getAbsolutePath() + plstoolsI18n.getString("MakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		//dbinfo/pleasure.datを作成
		try {
			file = new File(dbFolderName, "dbinfo" + File.separator +"pleasure.dat");
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			// Each line is a key padded with spaces, a comma and a value; StartTime gets no value.
			pw.println("TimeInterval"   +"   ,"    +SamplingTime);
			pw.println("DataNum"        +"        ,"    +tagName.length);
			pw.println("DataBaseDir"    +"    ,"    +layerdataFolderName + File.separator);
			pw.println("StartTime"      +"      ,");
			pw.println("LayerNum"       +"       ,"    +layerNum);
			// One Dir/Save/Size triple per layer, numbered from 1: layer 2, for example, gives
			// folder 2l, factor 10 and its point count.
			for (int i = 0; i < layerNum; i++) {
				pw.println("Layer"+(i+1)+"Dir"      +"      ,"    +(i+1)+"l"+ File.separator);
				pw.println("Layer"+(i+1)+"Save"     +"     ,"    +LayerMag[i]);
				pw.println("Layer"+(i+1)+"Size"    +"     ,"    +SamplingNumOfLayer[i]);
			}		
			pw.close();
			return true;
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, file.getAbsolutePath() + plstoolsI18n.getString("MakeFailure") + "\n" + e.toString(), 
					"Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
	}
	/**
	 * ************************************
	 * タグ名とレイヤー数に従って
	 * 空のファイルを作成する
	 * *************************************
	 */
	private boolean makeBinFile() {
		// The first layer gets only a main file; layers 2 and up also get min and max files,
		// matching the folders made by makeDBFolders().
		for (int i = 0; i < tagName.length; i++) {
			if(progressStatusbar != null){
				progressStatusbar.setLeftMessage(tagName[i] + plstoolsI18n.getString("FirstLayerReservation"));
			}
			file = new File(layerdataFolderName, "1l" + File.separator + tagName[i]);
			emptydatafilemaker.make(file.getAbsolutePath(), SamplingNumOfLayer[0]);

			for (int lay = 1; lay < layerNum; lay++) {
				if(progressStatusbar != null){
					progressStatusbar.setLeftMessage(tagName[i] +":" +lay+ plstoolsI18n.getString("LayerReservation"));
				}
				file = new File(layerdataFolderName, (lay + 1) + "l" + File.separator + tagName[i]);
				emptydatafilemaker.make(file.getAbsolutePath(), SamplingNumOfLayer[lay]);

				file = new File(layerdataFolderName, (lay + 1) + "l" + File.separator + "min" + File.separator + tagName[i]);
				emptydatafilemaker.make(file.getAbsolutePath(), SamplingNumOfLayer[lay]);

				file = new File(layerdataFolderName, (lay + 1) + "l" + File.separator + "max" + File.separator + tagName[i]);
				emptydatafilemaker.make(file.getAbsolutePath(), SamplingNumOfLayer[lay]);
			}
			if(progressStatusbar != null){
				// Written after a tag's files are done but counting only the earlier tags, so it
				// lags one tag: with 2 tags it reads 0, then 50.
				progressStatusbar.progress = 100*i/tagName.length;
			}
		}
		if(progressStatusbar != null){
			// Marks the bar finished; reached on every run, since this method has no failing path.
			progressStatusbar.progress = 100;
			progressStatusbar.isStop = true;
		}
		return true;
	}


	/**
	 * layerButtonInfのファイルを作成する
	 */
	private boolean makeScaleInf() {
		// Scale lengths are in seconds, ordered from longest to shortest, so the two searches
		// below can walk in from either end.
		int maxScaleButtonNum = 28;             //scaleボタンの個数
		String[] scaleName = new String[maxScaleButtonNum];     //スケールの名前
		float[] scaleSecond = new float[maxScaleButtonNum];     //スケールの秒換算

		scaleName[0] = "10years";    scaleSecond[0] = 365f * 24f * 60f * 60f * 10f;
		scaleName[1] = "5years";     scaleSecond[1] = 365f * 24f * 60f * 60f * 5f;
		scaleName[2] = "2years";     scaleSecond[2] = 365f * 24f * 60f * 60f * 2f;
		scaleName[3] = "1years";     scaleSecond[3] = 365f * 24f * 60f * 60f * 1f;
		scaleName[4] = "6months";    scaleSecond[4] = 30f * 24f * 60f * 60f * 6f;
		scaleName[5] = "3months";    scaleSecond[5] = 30f * 24f * 60f * 60f * 3f;
		scaleName[6] = "1month";     scaleSecond[6] = 30f * 24f * 60f * 60f;
		scaleName[7] = "2weeks";     scaleSecond[7] = 7f * 24f * 60f * 60f * 2f;
		scaleName[8] = "1week";      scaleSecond[8] = 7f * 24f * 60f * 60f;
		scaleName[9] = "3days";      scaleSecond[9] = 24f * 60f * 60f * 3f;
		scaleName[10] = "1day";      scaleSecond[10] = 24f * 60f * 60f;
		scaleName[11] = "8hours";    scaleSecond[11] = 60f * 60f * 8f;
		scaleName[12] = "3hours";    scaleSecond[12] = 60f * 60f * 3f;
		scaleName[13] = "1hour";     scaleSecond[13] = 60f * 60f;
		scaleName[14] = "30min";     scaleSecond[14] = 60f * 30f;
		scaleName[15] = "10min";     scaleSecond[15] = 60f * 10f;
		scaleName[16] = "5min";      scaleSecond[16] = 60f * 5f;
		scaleName[17] = "2min";      scaleSecond[17] = 60f * 2f;
		scaleName[18] = "1min";      scaleSecond[18] = 60f * 1f;
		scaleName[19] = "30sec";     scaleSecond[19] = 30f * 1f;
		scaleName[20] = "10sec";     scaleSecond[20] = 10f * 1f;
		scaleName[21] = "5sec";      scaleSecond[21] = 5f * 1f;
		scaleName[22] = "2sec";      scaleSecond[22] = 2f * 1f;
		scaleName[23] = "1sec";      scaleSecond[23] = 1f * 1f;
		scaleName[24] = "500msec";   scaleSecond[24] = 0.5f;
		scaleName[25] = "200msec";   scaleSecond[25] = 0.2f;
		scaleName[26] = "100msec";   scaleSecond[26] = 0.1f;
		scaleName[27] = "30msec";    scaleSecond[27] = 0.03f;

		for (int i = 0; i < maxScaleButtonNum; i++) {
			// Converts the table to the DB's time unit so it compares directly with
			// RecordingTimeSec and SamplingTime.
			scaleSecond[i] *= unitsPerSecond;
		}
		//　*** 最も長い時間 ***
		//記録時間以下の最長スケール
		int maxButtonID = 0;// 最大のButtonID
		// Stops at the longest scale not longer than the recording. With RecordingTimeSec
		// 315360000, 10years matches exactly, so maxButtonID stays 0.
		while (scaleSecond[maxButtonID] > RecordingTimeSec) {
			maxButtonID++;
		}
		//　*** 最も短い時間 ***
		int minButtonID = maxScaleButtonNum - 1; // 最小のButtonID
		//サンプリング時間の5倍までは表示できるようにする。
		while (scaleSecond[minButtonID] < SamplingTime * 5) {
			// Walks up from 30msec to the shortest scale spanning at least five samples; with
			// SamplingTime 120 the limit is 600, so it stops at 10min, index 15.
			minButtonID--;
		}

		// Keeps at most 20 buttons by dropping the shortest scales: indices 0 to 25 would give 26
		// and are cut back to 0 to 19.
		if (minButtonID - maxButtonID + 1 > 20) {
			minButtonID = maxButtonID + 19;
		}

		//表示する点数が20000を超えてはいけない
		if (scaleSecond[maxButtonID] / SamplingTimeOfLayer[layerNum - 1] > 20000.0f) {
			// Reached when even the coarsest layer would need over 20000 points for the longest
			// scale; 315360000 / 120000 gives 2628, which passes.
			JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("MaximumDataNumberErrorMessage"), "Error", JOptionPane.DEFAULT_OPTION);
			return false;
		}

		//+++++++++++++++++++++++
		//レイヤーを選択する
		//+++++++++++++++++++++++            
		buttonNum = minButtonID - maxButtonID + 1;
		// buttonNum counts the scales from maxButtonID to minButtonID inclusive; 0 to 15 gives 16.
		titleOfButton = new String[buttonNum];
		drawDataSizeOfButton = new int[buttonNum];
		layerOfButton = new int[buttonNum];


		for (int i = 0; i < buttonNum; i++) {
			titleOfButton[i] = scaleName[maxButtonID + i];
			int lay = 0; // レイヤ
			// Moves to coarser layers until the scale fits in Border points. With SamplingTime
			// 120, 10years needs 2628000, 262800, 26280, then 2628 points and so reads layer 3;
			// 10min needs 5 points on layer 0.
			int checkScale = (int) (scaleSecond[maxButtonID + i] / SamplingTimeOfLayer[lay]); //レイヤーlayの点数
			while (checkScale > Border) {
				lay++;
				checkScale = (int) (scaleSecond[maxButtonID + i] / SamplingTimeOfLayer[lay]);
			}
			// One more than the count of whole intervals so both ends of the span are drawn: 2628
			// becomes 2629.
			drawDataSizeOfButton[i] = checkScale + 1;
			layerOfButton[i] = lay;
		}



		//+++++++++++++++++++++++++++++++++++++++               
		//scalebuttoninfo.infを作る
		//+++++++++++++++++++++++++++++++++++++++               
		try {
			file = new File(dbFolderName, "scalebuttoninfo.inf");
			pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			// The header's first field is the button count; each row gives title, point count and
			// zero-based layer index.
			pw.println(buttonNum + ",title,n,layernumber"); // ヘッダー
			for (int i = 0; i < buttonNum; i++) {
				pw.println(titleOfButton[i] + "," + drawDataSizeOfButton[i] + "," + layerOfButton[i]);
			}
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "ScaleButtonInfoMakeFailure\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;

	}
	/**
	 * 中間ファイルの数を自動的に計算する。
	 * @return レイヤー数
	 */
	public int calcLayerNumber() {
		// Callers can set layerNum beforehand to skip the calculation.
		if(layerNum > 0){
			return layerNum;
		}
		int num = 0;
		// Uses Property.measurementDate in days and Property.samplingTime, not the values given to
		// make(). It divides the base point count by growing LayerMag factors until it fits in
		// Border; num ends at the first fitting layer's index, so the count is num+1. For 3650
		// days at 120 s the counts are 2628001, 262801, 26281, then 2629: num is 3, giving 4
		// layers.
		long LayerN = Property.measurementDate * 24 * 3600L / Property.samplingTime + 1L;
		if (layerNum <= 0) {
			while (LayerN > Border) {
				num++;
				LayerN = Property.measurementDate * 24 * 3600L / (Property.samplingTime * LayerMag[num]) + 1L;
			}
		}
		num++;
		return num;

	}
	/**
	 * レイヤー数が設定されていなければ、calcLayerNumber()が計算される。
	 * @return 常にtrue
	 */
	public boolean makeLayerInf() {
		// The layer count comes first because it sizes both arrays.
		layerNum = calcLayerNumber();

		//**************************************************
		//各レイヤーのサンプリング周期とデータ数を計算
		//**************************************************
		SamplingTimeOfLayer = new int[layerNum]; //各レイヤーのサンプリング周期
		SamplingNumOfLayer = new int[layerNum];   //各レイヤーのデータ数

		for (int i = 0; i < layerNum; i++) {
			// With SamplingTime 120 and RecordingTimeSec 315360000, layer 0 samples every 120 and
			// holds 2628001 points, layer 3 every 120000 and holds 2629; the +1 counts both ends
			// of the recording.
			SamplingTimeOfLayer[i] = SamplingTime * LayerMag[i];
			SamplingNumOfLayer[i] = (int) (RecordingTimeSec / SamplingTimeOfLayer[i]) + 1;
		}
		return true;
	}
	/**
	 * サブフォルダを作成する
	 * 親フォルダとサブフォルダ名をもとにフォルダが作成される
	 * @param path1 親フォルダ名
	 * @param path2 サブフォルダ名
	 * @return 作成に成功したらtrue
	 */
	private boolean makeFolder(String path1, String path2) {
		file = new File(path1, path2);
		// An existing directory counts as failure, so a run never writes into an existing DB
		// folder.
		if (file.exists() && file.isDirectory()) {
			JOptionPane.showConfirmDialog(null, file.getAbsolutePath() + plstoolsI18n.getString("AlreadyExist"), "Error", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// mkdir() creates only the last path element, so the parent must exist; makeDBFolders()
		// makes every parent before its children.
		boolean retval = file.mkdir();
		if (!retval) {
			JOptionPane.showConfirmDialog(null, file.getAbsolutePath() + plstoolsI18n.getString("MakeFailure"), "Error", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;
	}
/**
 * セットアップ関連の設定ファイルを作成する
 * @return 作成に成功したらtrue
 */
	private boolean makeSetupFiles() {
		//セットアップファイル作成(setup.inf)
		try {
			file = new File(dbFolderName, "setup.inf");
			// This local writer shadows the pw field.
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			pw.println("locationname,"+dbName);
			pw.println("pleasureroutepath,"+dbFolderName);
			pw.println("trendinfofile,trendgraph.inf");
			pw.println("guiinfofile,gui.inf");
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("SetupInfMakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		try {
			file = new File(dbFolderName, "trendgraph.inf");
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			pw.println("directoryofdata,layerdata"+File.separator);
			pw.println("filenameofminmaxdata,tagminmax"+File.separator+"default.csv");
			pw.println("timeinfofilename,layerdata"+File.separator+"time.inf");
			pw.println("lasttimeinfofilename,layerdata"+File.separator+"lasttime.inf");
			pw.println("taginfodirectory,taginfo"+File.separator);
			pw.println("scalebuttoninfoFile,scalebuttoninfo.inf");
			pw.println("layerdatainfofile,layerdata.inf");
			pw.println("eventinfo,eventinfo"+ File.separator);
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("TrendGraphInfoMakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		try {
			file = new File(dbFolderName, "gui.inf");
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			pw.println("tagkoumokufile,gui"+ File.separator+"gui.csv");
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("GuiInfoMakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		try {
			file = new File(dbFolderName, "layerdata.inf");
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			// The header holds the layer count; each row gives one layer's folder, sampling period
			// and point count, e.g. 2l,1200,262801.
			pw.println(layerNum+",samplingtime,sizeofdata"); // ヘッダー
			for (int i = 0; i < layerNum; i++) {
				pw.println((i+1)+"l"+","+SamplingTimeOfLayer[i]+","+SamplingNumOfLayer[i]);
			}
			pw.close();
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("LayerInfoMakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		try {
			// Same layout as dbinfo/tag.dat: a count line, then quoted tag,channel pairs.
			file = new File(dbFolderName, "tagminmax"+File.separator+"default.csv");
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath())));
			pw.println(tagName.length+",");
			for(int i=0;i<tagName.length;i++){
				pw.println("\""+tagName[i]+"\",\""+channelName[i]+"\"");
			}
			pw.close();
			return true;
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(null, "tagminmax"+File.separator+plstoolsI18n.getString("DefaultCSVMakeFailure") + "\n" + e.toString(), "Exception", JOptionPane.DEFAULT_OPTION);
			return false;
		}
	}
	//.\dbname\ のフォルダとlayerdataのサブフォルダを作成する関数
	//-----
	private boolean makeDBFolders() {

		//=====================
		//DBのディレクトリを作成する
		//=====================
		File folder = new File(dbDriveName, dbName);
		// Stored as an absolute path; every later folder and file is built under it.
		dbFolderName = folder.getAbsolutePath(); //格納DBの場所。
		boolean retval = makeFolder(dbDriveName, dbName);
		if (!retval) {
			return false;
		}
		//=====================
		//gui,layerdata,taginfo,tagminmax をつくる(makeFolder(相対パス)でつくる。
		//=====================
		retval = makeFolder(dbFolderName, "gui");
		if (!retval) {
			return false;
		}
		retval = makeFolder(dbFolderName, "layerdata");
		if (!retval) {
			return false;
		}
		retval = makeFolder(dbFolderName, "taginfo");
		if (!retval) {
			return false;
		}
		retval = makeFolder(dbFolderName, "tagminmax");
		if (!retval) {
			return false;
		}
		retval = makeFolder(dbFolderName, "eventinfo");
		if (!retval) {
			return false;
		}

		retval = makeFolder(dbFolderName, "dbinfo");
		if (!retval) {
			return false;
		}
		//**************
		//レイヤーのフォルダをつくる
		//**************
		folder = new File(dbFolderName, "layerdata");
		layerdataFolderName = folder.getAbsolutePath();  //LayerDataの場所
		retval = makeFolder(layerdataFolderName, "db");  // DBの場所
		if (!retval) {
			return false;
		}
		//層0を作る
		retval = makeFolder(layerdataFolderName, "1l");
		if (!retval) {
			return false;
		}
		//層1からlayerNum-1まで繰り返す
		for (int i = 1; i < layerNum; i++) {
			// Each layer folder is made before its max and min subfolders, because makeFolder()
			// cannot create parents.
			retval = makeFolder(layerdataFolderName, (i + 1) + "l");
			if (!retval) {
				return false;
			}
			retval = makeFolder(layerdataFolderName, (i + 1) + "l" + File.separator + "max");
			if (!retval) {
				return false;
			}
			retval = makeFolder(layerdataFolderName, (i + 1) + "l" + File.separator + "min");
			if (!retval) {
				return false;
			}
		}//for
		return true;
	}

	public static void main(String[] args) {
		SecDBMaker maker1 = new SecDBMaker();
		String[] tagname = {"tag-1", "tag-2"};
		String[] channelname = {"channel-1", "channel-2"};
		// Builds a DB named test1 on drive w: with two tags, 3650 days of recording (315360000 s)
		// and a 120 s sampling period.
		maker1.make(315360000L, 120, "w:", "test1", tagname, channelname);
	}
}
