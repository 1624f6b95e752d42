/*
 * Reads two settings from a fixed-name ini file in the working directory: the second monid.bin
 * folder and the path of the alarm definition file.
 */
package agcc.customer.takasago;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * monユーザ情報設定管理ファイル
 */

public class MonitorInfoProperty {
	//警報カスタマイズ設定ファイル
	private static String alarmIniFileName="警報カスタマイズ.ini";
	
	//第２monbinフォルダ
	public String secondMonidBinFileName=null;
	
	//警報ini
	public String alarmSettingFileName=null;
	
	
	/**
	 * Any read failure, such as a missing file, is printed, and the settings not yet read stay
	 * null.
	 */
	public MonitorInfoProperty(){
		try{
			load();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private void load() throws Exception{
		//ファイル内容仕様
		//SecondMONIDBIN,2次モニタbinのフォルダ名
		//AlarmIni,警報定義ファイルフルパス
		BufferedReader br=new BufferedReader(new FileReader(alarmIniFileName));
		//２次モニタbinフォルダ
		String line=br.readLine();
		if(line==null){br.close();return;}
		// Each line is key,value; the key is skipped and only the text up to the next comma is
		// kept, so a line with one field leaves the setting null.
		StringTokenizer st=new StringTokenizer(line,",");
		if(st.countTokens()>=2){
			st.nextToken();	
			secondMonidBinFileName=st.nextToken();
		}
		//警報定義ファイルフルパス
		line=br.readLine();
		if(line==null){br.close();return;}
		st=new StringTokenizer(line,",");
		if(st.countTokens()>=2){
			st.nextToken();
			alarmSettingFileName=st.nextToken();
		}
		br.close();
		
	}
	
	
}
