package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

public class Property {
	public static boolean isCancelPushed = false;
	public static boolean isLogMake = false;
	/**
	 * The log file of the imports.
	 */
	public static String logFolderName = "";
	/**
	 * True while a pass imports files; closing waits for it.
	 */
	public static boolean isNowProcessing = false;
	/**
	 * The window whose status labels the timers update; set by the launcher.
	 */
	public static DSVDirectFrame frame;
	public Property() {
	}
}
