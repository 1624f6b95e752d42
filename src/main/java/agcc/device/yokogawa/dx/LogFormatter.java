/*
 * A java.util.logging formatter that writes each record as one comma-separated line. The line
 * holds the local time to the second, the level name, the parameter-filled message and the
 * platform line separator.
 */
package agcc.device.yokogawa.dx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * ログ1行の書式：日時,レベル,メッセージ
 */
public class LogFormatter extends Formatter {
	private SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public String format(LogRecord record) {
		return sd.format(new Date(record.getMillis())) + "," + record.getLevel() + ","
				+ formatMessage(record) + System.getProperty("line.separator");
	}
}
