/*
 * Fills two fixed-layout monitor binaries with tag values read from a database location. init gets
 * the tag list through dBProp and creates the dbinfo folder and selecttag.dat. It then resolves
 * the two monid.bin paths, one from MonitorInfoProperty and one under an install folder read from
 * the Windows registry, creates an AlarmChecker and writes empty binaries. writeData then
 * overwrites the time stamp and the float slots of the named tags in both files. Each file holds a
 * 4-byte seconds count, a 4-byte tag count, then one 4-byte float per tag in dbTag order, so a
 * tag's slot is fixed by its index.
 */
package agcc.customer.takasago;

import agc.tool.accessdatabase.dBProp;
import agc.tool.windows.WinTool;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * 
 * 高砂モニタ用データ生成クラス
 * 
 * Pleasureのデータベースのタグ値をモニタ用バイナリに書き込むクラス
 * モニタバイナリは先頭4byteに1980/01/01からの経過秒、
 * 8byte目以降にタグごとのfloat値を持つ
 * 
 */

public class MonitorDataMaker {
	
	private dBProp dbprop;
	private String plsloc;
	/**
	 * A name at index i is stored at byte 8+4*i in both binaries, so this order decides every slot
	 * position.
	 */
	private String[] dbTag;
	private File monbinDBBuilderFolder;	//(DBBuilderフォルダ内)のモニタ用バイナリ
	private File monbinSecondSaveFolder;	//別途指定したフォルダ内のモニタ用バイナリ
	/**
	 * Only assigned here, so intToByte and floatToByte always produce little-endian bytes in this
	 * class.
	 */
	private boolean isBigEndian=false;
	
	/**
	 * Parses the 1980 epoch in the default time zone, so the stored seconds count from local
	 * midnight.
	 */
	SimpleDateFormat sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	MonitorInfoProperty moninfprop=new MonitorInfoProperty();
	
	//AlarmCheckerを使うかどうかフラグ
	private boolean isAlarmValidate=false;
	
	AlarmChecker alarm;
	
	/**
	 * Only the flag is stored here; init must run before writeData, because writeData needs the
	 * paths, tag list and AlarmChecker that init sets up.
	 */
	public MonitorDataMaker(boolean isAlarmValidate){
		this.isAlarmValidate=isAlarmValidate;
	}

	/**
	 * initialize
	 */
	public void init(String plsloc) throws Exception{
		this.plsloc=plsloc;
		//データベースタグ名の取得
		dbprop=new dBProp(plsloc);
		System.out.println(dbprop.dataBaseRouteDirectory);
		dbTag=dbprop.tagName;
		// The printed size is the full binary length, 8 header bytes plus 4 per tag; for example,
		// 3 tags give 20 bytes.
		System.out.println("タグ数は"+dbTag.length+" バイト数は"+(dbTag.length*4+8));
		/*
		******＜dbinfoフォルダ＞******
		dbinfoフォルダが存在しない場合は作成する。既に存在するときはそのまま。
		dbinfoフォルダは、selecttag.dat
		を格納する
		*/
		File dbinfo=new File(dbprop.dataBaseRouteDirectory,"dbinfo");
		if(!dbinfo.exists()){
			//dbinfoフォルダを作成する。
			boolean retval=dbinfo.mkdirs();
			// If the folder cannot be made, init returns here and leaves both monid.bin paths and
			// the AlarmChecker unset.
			if(!retval){
				JOptionPane.showMessageDialog(null, dbinfo.getAbsolutePath()+"が作成できません。", "Error", JOptionPane.ERROR_MESSAGE);
				//これは作られなきゃおかしい。
				return;
			}
		}
		/*
		******＜selecttag.datファイル＞******
		selecttag.datをdbinfoフォルダ内に作成する。
		内容は全タグのチャンネル名とする。
		selecttag.datが存在しているときは、新規に作成しない。
		　*/
		File selecttag=new File(dbinfo.getAbsolutePath(),"selecttag.dat");
		// An existing selecttag.dat is kept as it is; a new one lists channelName[i] one per line
		// in tag order.
		if(!selecttag.exists()){
			//以下作成
			PrintWriter pr=new PrintWriter(new BufferedWriter(new FileWriter(selecttag.getAbsolutePath())));
			for(int i=0;i<dbTag.length;i++){
				pr.println(dbprop.channelName[i]);
			}
			pr.close();
			
		}
		//モニタbinフォルダ設定
		if(moninfprop.secondMonidBinFileName!=null){
			// The configured value is a folder, and the file name monid.bin is appended to it.
			monbinSecondSaveFolder=new File(moninfprop.secondMonidBinFileName,"monid.bin");
			System.out.println(monbinSecondSaveFolder.getAbsolutePath());
		}else{
			//モニタbinフォルダが未指定の場合
			monbinSecondSaveFolder=null;
		}
		
		//JNIライブラリの取得
		try{
			// A load failure is only shown in a dialog, and init carries on to the registry read
			// below.
			System.loadLibrary("WinTool");
		}catch(UnsatisfiedLinkError e){
			JOptionPane.showMessageDialog(null, e.toString(), "", JOptionPane.ERROR_MESSAGE);
		}
		//Pleasureインストールフォルダ取得（HKEY_LOCAL_MACHINE）
		WinTool wintool=new WinTool();
		// Reads the string value Location under the SOFTWARE key named here; the folder it returns
		// is the parent of DBBuilder.
		String instFolder= wintool.regGetStr(
                -2147483646,
                "\\SOFTWARE\\Pleasure" ,
                "Location");
		
		// This path and the second-folder path must both be set before emptyMonitorBinMaker runs
		// at the end of init.
		monbinDBBuilderFolder=new File(instFolder,"DBBuilder"+File.separator+"monid.bin");
		
		if(monbinSecondSaveFolder!=null)System.out.println("monbin@DBFolder:"+monbinSecondSaveFolder.getAbsolutePath());
		System.out.println("monbin@InstallFolder:"+monbinDBBuilderFolder.getAbsolutePath());
		
		//警報監視クラス起動
		alarm=new AlarmChecker(moninfprop.alarmSettingFileName);
		
		
		//空のモニタbin生成
		emptyMonitorBinMaker();
		
	}
	
	
	/**
	 * Searches dbTag in order with exact, case-sensitive equality and returns the first match, or
	 * -1 when the name is absent; writeData skips tags that get -1.
	 */
	private int getTagID(String tagname){
		int id=-1;
		for(int i=0;i<dbTag.length;i++){
			if(tagname.equals(dbTag[i])){
				id=i;
				break;
			}
		}
		return id;
	}
	
	/**
	 * Scratch fields reused across writeData calls; tagID keeps the indices from the last call so
	 * they can be handed to AlarmChecker.
	 */
	byte[] bytes4=new byte[4];
	int tmpid;
	Date orgDate=new Date();
	int pitchsec;
	int tagID[]=null;
	
	/**
	 * writeData
	 * データベースデータをモニタユーザ用のバイナリに書き込む。
	 */
	public void writeData(Date date,String tag[],float data[]){
		//２次専用監視バイナリに書き込む
		try{
			RandomAccessFile raFile=new RandomAccessFile(monbinSecondSaveFolder.getAbsolutePath(),"rw");
			
			orgDate=sd.parse("1980/01/01 00:00:00");
			// Whole seconds from the local 1980 epoch to date; for example, a date one day later
			// gives 86400. Only bytes 0-3 are overwritten, so the tag count in bytes 4-7 stays.
			pitchsec=(int)((date.getTime()-orgDate.getTime())/1000L);
			System.out.println("pitchsec="+pitchsec);
			raFile.seek(0);
			bytes4=intToByte(pitchsec);
			raFile.write(bytes4);
			System.out.println(date);
			
			
			// Only this first block fills tagID; an entry of -1 marks a name not found in dbTag.
			tagID=new int[tag.length];
			for(int i=0;i<tag.length;i++){
				tmpid=getTagID(tag[i]);
				//簡易的にタグの場所１員を設定
				tagID[i]=tmpid;
				if(tmpid!=-1){
					// The offset is 8 plus 4 per index, so index 2 lands at byte 16; tags not
					// passed in keep their earlier values.
					raFile.seek(8+tmpid*4);
					bytes4=floatToByte(data[i]);
					raFile.write(bytes4);
					System.out.println(tmpid+" "+tag[i]+"を書き込みました。");
				}else{
					System.out.println(tag[i]+"が見つかりません。");
				}
			}
			raFile.close();
			System.out.println("close!!");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		//１次バイナリ（DBBuilderフォルダ）に書き込む
		//１次監視用のバイナリはDBBuilderフォルダに保存
		try{
			// Writes the same layout to the DBBuilder file in its own try, so a failure in one
			// block does not stop the other.
			RandomAccessFile raFile2=new RandomAccessFile(monbinDBBuilderFolder.getAbsolutePath(),"rw");
			
			orgDate=sd.parse("1980/01/01 00:00:00");
			pitchsec=(int)((date.getTime()-orgDate.getTime())/1000L);
			System.out.println("pitchsec="+pitchsec);
			raFile2.seek(0);
			bytes4=intToByte(pitchsec);
			raFile2.write(bytes4);
			System.out.println(date);
		
			for(int i=0;i<tag.length;i++){
				tmpid=getTagID(tag[i]);
				if(tmpid!=-1){
					raFile2.seek(8+tmpid*4);
					bytes4=floatToByte(data[i]);
					raFile2.write(bytes4);
					System.out.println(tmpid+" "+tag[i]+"を書き込みました。");
				}else{
					System.out.println(tag[i]+"が見つかりません。");
				}
			}
			raFile2.close();
			System.out.println("close!!");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//AlarmChecker用データセット
		//データセットがONのときだけ
		if(tagID!=null&&isAlarmValidate){
			// Passes the indices built in the first block together with the names and values; it
			// is skipped when alarm checking was turned off in the constructor.
			alarm.setCurrentData(tagID, tag,data);
		}
		
	}
	
	
	/**
	 * 空のモニタbin生成
	 */
	private void emptyMonitorBinMaker() throws Exception{
		// A file that already exists is left untouched, even if its tag count no longer matches
		// dbTag. Without a second folder only the DBBuilder file is made.
		if(monbinSecondSaveFolder!=null&&!monbinSecondSaveFolder.exists()){
			System.out.println(monbinSecondSaveFolder.getAbsolutePath()+"が存在しないため、新規作成しました。");
			
			//以下作成
			FileOutputStream fileOut = new FileOutputStream(monbinSecondSaveFolder.getAbsolutePath());
			BufferedOutputStream bufOut = new BufferedOutputStream(fileOut);
			byte[] byte4;
			
			//先頭4byteは0、次の4byteはタグ数
			byte4 = intToByte(0);
			bufOut.write(byte4);//File=0;
			// Bytes 4-7 hold the tag count at creation time, and writeData never rewrites them.
			byte4 = intToByte(dbTag.length);
			bufOut.write(byte4);//タグ数
			
			//タグデータ＝－９９９９生成
			byte4 = floatToByte(-9999f);
			// Every slot starts as -9999, copied in 4-byte steps; for example, 3 tags fill bytes
			// 0-11 of this buffer.
			byte byteBuf[]= new byte[dbTag.length*4];
			//同内容をタグデータ数作成し、添付する
			for(int i=0;i<dbTag.length;i++){
				System.arraycopy(byte4, 0, byteBuf, i*4, 4);
			}
			bufOut.write(byteBuf);//tag[x]=-9999;
			bufOut.close();
		}
		
		
		// The DBBuilder file is built the same way and only when absent.
		if(!monbinDBBuilderFolder.exists()){
			System.out.println(monbinDBBuilderFolder.getAbsolutePath()+"が存在しないため、新規作成しました。");
			
			//以下作成
			FileOutputStream fileOut = new FileOutputStream(monbinDBBuilderFolder.getAbsolutePath());
			BufferedOutputStream bufOut = new BufferedOutputStream(fileOut);
			byte[] byte4;
			
			//先頭4byteは0、次の4byteはタグ数
			byte4 = intToByte(0);
			bufOut.write(byte4);//File=0;
			byte4 = intToByte(dbTag.length);
			bufOut.write(byte4);//タグ数
			
			//タグデータ＝－９９９９生成
			byte4 = floatToByte(-9999f);
			byte byteBuf[]= new byte[dbTag.length*4];
			
			//同内容をタグデータ数作成し、添付する
			for(int i=0;i<dbTag.length;i++){
				System.arraycopy(byte4, 0, byteBuf, i*4, 4);
			}
			bufOut.write(byteBuf);//tag[x]=-9999;
			bufOut.close();
			
		}
	}
	
	
	private byte[] floatToByte(float value){
		byte[] bytes = new byte[4];
		
		// Keeps the raw IEEE 754 bits, so the binary holds the exact float value.
		int bits = Float.floatToIntBits(value);

		if(isBigEndian){
			bytes[0]=(byte)(0xFF &(bits>>24));
		    bytes[1]=(byte)(0xFF & (bits>>16));
		    bytes[2]=(byte)(0xFF &(bits>>8));
		    bytes[3]=(byte)(0xFF&(bits));
		}else{
			// Little-endian puts the lowest byte first; for example, bits 0x12345678 are written
			// as 78 56 34 12.
			bytes[3]=(byte)(0xFF &(bits>>24));
		    bytes[2]=(byte)(0xFF & (bits>>16));
		    bytes[1]=(byte)(0xFF &(bits>>8));
		    bytes[0]=(byte)(0xFF&(bits));
		}
		return bytes;
	}
	
	
	/**
	 * Uses the same byte-order rule as floatToByte, so seconds and counts share the order of the
	 * float slots.
	 */
	private byte[] intToByte(int value){
		byte[] bytes = new byte[4];
		if(isBigEndian){
			bytes[0]=(byte)(0xFF &(value>>24));
			bytes[1]=(byte)(0xFF & (value>>16));
			bytes[2]=(byte)(0xFF &(value>>8));
			bytes[3]=(byte)(0xFF&(value));
		}else{
			bytes[3]=(byte)(0xFF &(value>>24));
			bytes[2]=(byte)(0xFF & (value>>16));
			bytes[1]=(byte)(0xFF &(value>>8));
			bytes[0]=(byte)(0xFF&(value));
		}
		return bytes;
	}
	
	
	/**
	 * Runs one init against a fixed location file, then one write of two tags to both binaries,
	 * with alarm checking on.
	 */
	public static void main(String[] argv){
		
		MonitorDataMaker test=new MonitorDataMaker(true);
		//Pleasureデータベースのロケーションを設定すること
		String plsloc="c:\\pleasure4.0\\location\\50溶解.plsloc";
		//タグと値はローカルテストなので、適当でいい
		String tag[]={"T-15B1","T-15B2"};
		float data[]={1.1f,2.2f};
		
		try{
			test.init(plsloc);
			test.writeData(new Date(), tag, data);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
}
