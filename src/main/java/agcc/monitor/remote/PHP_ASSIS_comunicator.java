/*
 * Builds form posts for three message kinds and sends each with one HTTP POST to a fixed URL,
 * supplying credentials through the JVM-wide default Authenticator. Alert and latest-value
 * messages share a url-encoded header (access code, mode, plant, timestamp) and end with one
 * tag=value pair per tag. The image message uses a multipart body instead. Every number passes
 * through one shared DecimalFormat and every date through one SimpleDateFormat; neither is
 * thread-safe, so concurrent calls on one instance share their state.
 */
package agcc.monitor.remote;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * リモートサーバ（rodem.php）へ警報・最新値・画像をPOSTで送信する。
 * 警報の書式：accesscode, mode=1, plant, Date, Code, Content, Comment, Alert_ch, Alert_value,
 * Alert_compare, Compare_flag, Tag1=値...　最新値はmode=0で日時と値のみ。
 */
public class PHP_ASSIS_comunicator {
	private String phpurl;
	private String username;
	private String password;
	private String accessCode;
	private int plantId;
	/**
	 * Uses the default locale's number pattern until setDecimalFormatString replaces it. It
	 * formats every value and limit that is sent.
	 */
	private DecimalFormat df = new DecimalFormat();
	/**
	 * Dots between date parts, a hyphen before the time, and a 24-hour clock.
	 */
	private SimpleDateFormat sd_db = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");

	public PHP_ASSIS_comunicator(String phpurl, String username, String password, String accessCode, int plantId) {
		this.phpurl = phpurl;
		this.username = username;
		this.password = password;
		this.accessCode = accessCode;
		this.plantId = plantId;
	}

	public void setDecimalFormatString(String decimalFormat) {
		// The pattern is read with the locale's localized symbols rather than the standard ones;
		// an invalid pattern throws IllegalArgumentException.
		df.applyLocalizedPattern(decimalFormat);
	}

	/**
	 * プロキシの設定（JVM全体のシステムプロパティ）
	 */
	public void setProxy(String proxyHost, int proxyPort) {
		// These are JVM-wide properties, so they affect every HTTP connection opened afterwards,
		// including connections made by unrelated code.
		System.setProperty("http.proxyHost", proxyHost);
		System.setProperty("http.proxyPort", proxyPort + "");
		System.setProperty("https.proxyHost", proxyHost);
		System.setProperty("https.proxyPort", proxyPort + "");
	}

	/**
	 * @param code 0:警報 1:復帰
	 * @param compareFlag 0:上限 1:下限
	 */
	public void sendAlertData(Date date, int code, String title, String comment, String tag, float value, float limit,
			int compareFlag, String[] tags, float[] values) throws Exception {
		StringBuffer sb = header(1, date);
		sb.append("&Code=" + code);
		sb.append("&Content=" + encode(title));
		sb.append("&Comment=" + encode(comment));
		sb.append("&Alert_ch=" + encode(tag));
		// Example: with pattern "0.0", a value of 12.34f is sent as 12.3.
		sb.append("&Alert_value=" + df.format(value));
		sb.append("&Alert_compare=" + df.format(limit));
		sb.append("&Compare_flag=" + compareFlag);
		// values must be at least as long as tags; extra values are ignored, and a shorter array
		// throws ArrayIndexOutOfBoundsException.
		addValues(sb, tags, values);
		post(sb.toString().getBytes("utf-8"), "application/x-www-form-urlencoded");
	}

	public void sendMonitorData(Date date, String[] tags, float[] values) throws Exception {
		StringBuffer sb = header(0, date);
		addValues(sb, tags, values);
		post(sb.toString().getBytes("utf-8"), "application/x-www-form-urlencoded");
	}

	/**
	 * 画像ファイルをmultipart/form-dataで送信する（mode=2）。
	 */
	public void sendImageData(Date date, String title, int imageNo, File image) throws Exception {
		// The current time makes the boundary unlikely to occur in the file bytes.
		String boundary = "----PHPASSIS" + System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		String[][] fields = { { "accesscode", accessCode }, { "mode", "2" }, { "plant", "" + plantId },
				{ "Date", sd_db.format(date) }, { "Content", title }, { "No", "" + imageNo } };
		for (int i = 0; i < fields.length; i++) {
			sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i][0] + "\"\r\n\r\n"
					+ fields[i][1] + "\r\n");
		}
		sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + image.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(sb.toString().getBytes("utf-8"));
		// The whole image is read into memory before sending.
		body.write(Files.readAllBytes(image.toPath()));
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
		post(body.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	private StringBuffer header(int mode, Date date) throws Exception {
		// Example: an access code of "ab c" becomes accesscode=ab+c, and the colons in the date
		// become %3A.
		return new StringBuffer("accesscode=" + encode(accessCode) + "&mode=" + mode + "&plant=" + plantId + "&Date="
				+ encode(sd_db.format(date)));
	}

	private void addValues(StringBuffer sb, String[] tags, float[] values) throws Exception {
		for (int i = 0; i < tags.length; i++) {
			// Example: tags {"T1"} with values {1.5f} under the default pattern append "&T1=1.5".
			sb.append("&" + encode(tags[i]) + "=" + df.format(values[i]));
		}
	}

	private static String encode(String s) throws Exception {
		// null becomes an empty string, so a null comment is sent as "Comment=".
		return s == null ? "" : URLEncoder.encode(s, "utf-8");
	}

	private void post(byte[] body, String contentType) throws Exception {
		// The default Authenticator is replaced JVM-wide on every post, and it reads username and
		// password only when the server asks for credentials.
		Authenticator.setDefault(new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password.toCharArray());
			}
		});
		HttpURLConnection con = (HttpURLConnection) new URL(phpurl).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		// A connect or read that takes longer than 10 seconds throws SocketTimeoutException to the
		// caller.
		con.setReadTimeout(10000);
		con.setConnectTimeout(10000);
		con.setRequestProperty("Content-Type", contentType);
		OutputStream out = con.getOutputStream();
		out.write(body);
		out.close();
		// Opening the response completes the request; an HTTP status of 400 or above throws an
		// IOException here. The response body is never read.
		con.getInputStream().close();
	}
}
