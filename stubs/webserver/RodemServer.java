package webserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the alarm web server (rodem.php), which this repository does not hold. It listens
 * on this machine, takes the form fields of every GET or POST (url-encoded or multipart, as the
 * monitors send alarm mails, latest values and images), prints each request as one line
 * "path field=value ..." and answers "OK".
 * Start: java -cp target/classes webserver.RodemServer [port]  (default 8080)
 */
public class RodemServer implements HttpHandler {

	/** the fields of each request received, in order */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private HttpServer server;
	private PrintStream out;

	public RodemServer(int port, PrintStream out) throws Exception {
		this.out = out;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("path", ex.getRequestURI().getPath());
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) parseForm(query, fields);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(new String(body, "ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9), fields);
		} else if (body.length > 0) {
			parseForm(new String(body, "ISO-8859-1"), fields);
		}
		requests.add(fields);
		out.println(fields);
		byte[] answer = "OK\n".getBytes("utf-8");
		ex.sendResponseHeaders(200, answer.length);
		OutputStream os = ex.getResponseBody();
		os.write(answer);
		os.close();
	}

	private static void parseForm(String form, Map<String, String> fields) throws java.io.IOException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			fields.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
		}
	}

	/** file parts are recorded as their file name and size */
	private static void parseMultipart(String body, String boundary, Map<String, String> fields) {
		for (String part : body.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) continue;
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4, part.length() - 2);
			int file = part.indexOf("filename=\"");
			if (file >= 0 && file < head) {
				value = part.substring(file + 10, part.indexOf('"', file + 10)) + " (" + value.length() + " bytes)";
			}
			fields.put(key, value);
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		RodemServer s = new RodemServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
		System.out.println("rodem.php stand-in on http://127.0.0.1:" + s.getPort() + "/rodem.php");
	}
}
