// A local stand-in for the servers the app talks to: the app's API, the ad service and the article images.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Serves /api, /ad/* and /images/* on localhost from the files of its data directory. */
public class StubServer implements HttpHandler {

	private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
	private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*(\\d+)");
	private final HttpServer server;
	private final File dataDir;
	private final List<String> feedback = new ArrayList<String>();
	private long orders;
	private int reports;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port, new File(args.length > 1 ? args[1] : "stubs/data"));
		System.out.println("listening on http://localhost:" + port);
	}

	public static StubServer start(int port, File dataDir) throws IOException {
		return new StubServer(port, dataDir);
	}

	private StubServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = parse(query);
		p.putAll(parse(form));
		form = form.isEmpty() && query != null ? query : form;
		try {
			if (path.equals("/api")) {
				send(ex, 200, TEXT, api(p, form).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/ad/config")) {
				file(ex, ".", "config.json");
			} else if (path.equals("/ad/order")) {
				String id = System.currentTimeMillis() + "-" + (++orders);
				send(ex, 200, JSON, ("{\"status\":2,\"order_id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/ad/cases")) {
				send(ex, 200, JSON, cases(p.get("type")).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/ad/report")) {
				log("report.log", ++reports + " " + form);
				send(ex, 200, TEXT, "ok".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/ad/files/")) {
				file(ex, "files", path.substring(10));
			} else if (path.startsWith("/images/")) {
				file(ex, "images", path.substring(8));
			} else {
				send(ex, 404, TEXT, new byte[0]);
			}
		} catch (IOException e) {
			send(ex, 500, TEXT, e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private String api(Map<String, String> p, String form) {
		try {
			if ("6".equals(p.get("type"))) {
				String content = p.get("content");
				if (content == null || content.trim().isEmpty()) {
					return "-2";
				}
				log("feedback.log", (feedback.size() + 1) + " " + form);
				feedback.add(form);
				return String.valueOf(feedback.size());
			} else if ("1".equals(p.get("type"))) {
				return new String(Files.readAllBytes(new File(dataDir, "update.json").toPath()), StandardCharsets.UTF_8).trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/** cases.json holds one case object per line; keeps those of the given type (all when null). */
	private String cases(String type) throws IOException {
		StringBuilder sb = new StringBuilder("[");
		for (String line : Files.readAllLines(new File(dataDir, "cases.json").toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			line = line.endsWith(",") ? line.substring(0, line.length() - 1) : line;
			Matcher m = TYPE.matcher(line);
			if (line.startsWith("{") && (type == null || (m.find() && m.group(1).equals(type)))) {
				sb.append(sb.length() > 1 ? ",\n" : "\n").append(line);
			}
		}
		return sb.append("\n]").toString();
	}

	private void file(HttpExchange ex, String dir, String name) throws IOException {
		File f = new File(new File(dataDir, dir), name);
		if (name.contains("/") || name.startsWith(".") || !f.isFile()) {
			send(ex, 404, TEXT, new byte[0]);
			return;
		}
		String type = f.getName().endsWith(".json") ? JSON : URLConnection.guessContentTypeFromName(f.getName());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	private void log(String name, String line) throws IOException {
		Files.write(new File(dataDir, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			int i = pair.indexOf('=');
			map.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}
}
