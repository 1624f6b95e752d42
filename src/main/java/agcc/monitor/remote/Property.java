/*
 * Holds static connection settings that are filled elsewhere, and scans a settings file for its
 * phpversion entry.
 */
package agcc.monitor.remote;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

/**
 * リモートサーバとの連携設定（RemoteMonitorが読み込んだ値）
 */
public class Property {
	public static String phpurl;
	public static String username;
	public static String password;

	/**
	 * 連携設定ファイルのphpversionを返す。記述が無ければ0。
	 * @param phpServerPropFile AlarmPHPServer.prop
	 */
	public static int preLoadPHPServerSettingVersionCheck(File phpServerPropFile) throws Exception {
		int phpversion = 0;
		// The file is decoded as MS932.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(phpServerPropFile), "MS932"));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().startsWith("/*") || line.trim().equals("")) {
					continue;
				}
				NormalCSVStringTokenizer nst = new NormalCSVStringTokenizer(line);
				// The key match is case-insensitive, and a later phpversion line overrides an
				// earlier one. Example: "PHPVersion, 2" yields 2. A non-numeric value throws
				// NumberFormatException.
				if (nst.nextToken().trim().toLowerCase().equals("phpversion") && nst.hasMoreTokens()) {
					phpversion = Integer.parseInt(nst.nextToken().trim());
				}
			}
		} finally {
			br.close();
		}
		return phpversion;
	}
}
