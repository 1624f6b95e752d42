package agcc.tools.csvtodb.alltag;

public class Property {
	public static boolean isLogMake = true;
	public static String logFileName = "CSVToDB.log";
	public static boolean isDelete = false;
	/**
	 * The CSV is renamed to "<name>_r" before it is read.
	 */
	public static boolean isRenameCSVBeforeRead = false;
	public Property() {
	}
}
