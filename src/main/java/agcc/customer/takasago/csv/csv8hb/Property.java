/*
 * Process-wide static settings shared by the entry points and ReadAndWrite. They must be assigned
 * before setting and write read them.
 */
package agcc.customer.takasago.csv.csv8hb;

public class Property {
	public static int dbSamplingSec = 1;
	public static boolean isLogMake = true;
	public static String logFileName = "CSVToDBTag_8hb.log";
	public static boolean isCancelPushed = false;
	public static boolean isDelete = true;
	public static boolean isNomsg = false;
	public static String tagFileName = null;
	public Property() {
	}
}
