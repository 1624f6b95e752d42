package agcc.monitor;

/**
 * Stand-in for the settings holder of the monitoring host application, which this repository does
 * not hold. MonitorApplicationMain fills the alarm names from its settings file.
 */
public class Prop {
	/** alarm title of each tag, by tag index */
	public static String[] alarmCommentNames = new String[0];
	/** tags that have a limit, by alarm id */
	public static String[] alarmTag = new String[0];
	public static String fileEncoding = null;
	public static boolean isEncodeDesignate = false;
	public static boolean isMemoryLogSave = false;
	public static String version = "1.0 (stand-in)";

	/**
	 * @return the alarm id of the tag, or -1 when it has no limit
	 */
	public static int getAlarmTagID(String tagName) {
		for (int i = 0; i < alarmTag.length; i++) {
			if (alarmTag[i].equals(tagName)) return i;
		}
		return -1;
	}
}
