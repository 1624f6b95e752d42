package agcc.tools.csvdirectr;

public class Property {
	public static boolean isCancelPushed = false;
	public static boolean isLogMake = false;
	public static String logFileName = "";
	/**
	 * The window whose status labels the timers update; set by the launcher.
	 */
	public static CSVDirectFrame frame;
	public Property() {
	}
}
