/*
 * A plain stand-in for a Custom Element visualization service, for running the toolkit by hand.
 * It is not that service: it serves the formats, types, feeds and settings of a catalogue file and
 * draws every visualization as simple bars (SVG) or a table (HTML).
 *
 * Run after "mvn -B verify":
 *   java -cp "target/lib/*" stubs/CustomElementService.java 8090 stubs/catalogue.json
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomElementService implements HttpHandler {

	private static final String PREFIX = "/api/visualizations";

	private final JSONObject catalogue;

	private CustomElementService(JSONObject catalogue) {
		this.catalogue = catalogue;
	}

	public static void main(String[] args) throws IOException {
		JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", new CustomElementService(catalogue));
		server.start();
		System.out.println("Custom Element stand-in listening on http://localhost:" + server.getAddress().getPort());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		String accept = exchange.getRequestHeaders().getFirst("Accept");
		System.out.println(method + " " + exchange.getRequestURI() + " Accept: " + accept);
		try {
			if (method.equals("GET") && path.equals("/api/formats")) {
				send(exchange, 200, "application/json", new JSONObject().put("formats", catalogue.getJSONArray("formats")).toString());
				return;
			}
			JSONArray types = catalogue.getJSONArray("visualizations");
			if (method.equals("GET") && path.equals(PREFIX)) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < types.length(); i++) {
					JSONObject type = types.getJSONObject(i);
					list.put(new JSONObject().put("id", type.getString("id")).put("name", type.getString("name"))
							.put("description", type.getString("description")));
				}
				send(exchange, 200, "application/json", new JSONObject().put("visualizations", list).toString());
				return;
			}
			String[] parts = path.startsWith(PREFIX + "/") ? path.substring(PREFIX.length() + 1).split("/") : new String[0];
			JSONObject type = null;
			for (int i = 0; parts.length == 2 && i < types.length(); i++) {
				if (types.getJSONObject(i).getString("id").equals(parts[0])) {
					type = types.getJSONObject(i);
				}
			}
			String action = type == null ? "" : method + " " + parts[1];
			if (action.equals("GET feeds")) {
				send(exchange, 200, "application/json", new JSONObject().put("feeds", type.getJSONArray("feeds")).toString());
			} else if (action.equals("GET settings")) {
				send(exchange, 200, "application/json", new JSONObject().put("regions", type.getJSONArray("regions")).toString());
			} else if (action.equals("POST render") || action.equals("POST sample")) {
				draw(exchange, type, accept, action.equals("POST render"));
			} else {
				sendError(exchange, 404, "not-found", "No such resource: " + method + " " + path);
			}
		} catch (RuntimeException e) {
			sendError(exchange, 500, "internal-error", String.valueOf(e));
		}
	}

	/**
	 * Draws the body's data rows for render, or the type's sample rows for sample, in the format
	 * of the Accept header.
	 */
	private void draw(HttpExchange exchange, JSONObject type, String format, boolean render) throws IOException {
		JSONArray rows;
		double width;
		double height;
		String fontName = "sans-serif";
		int fontSize = 12;
		try {
			if (render) {
				JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
				width = body.getDouble("width");
				height = body.getDouble("height");
				rows = body.getJSONArray("data");
				JSONObject font = body.optJSONObject("font");
				if (font != null) {
					fontName = font.optString("name", fontName);
					fontSize = font.optInt("size", fontSize);
				}
			} else {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				width = Double.parseDouble(query.get("width"));
				height = Double.parseDouble(query.get("height"));
				rows = type.getJSONArray("sample");
			}
			for (int i = 0; i < rows.length(); i++) {
				rows.getJSONArray(i).getString(0);
				rows.getJSONArray(i).getDouble(1);
			}
		} catch (JSONException e) {
			sendError(exchange, 400, "invalid-request", e.getMessage());
			return;
		} catch (RuntimeException e) {
			sendError(exchange, 400, "invalid-request", "width and height must be numbers");
			return;
		}
		if (!catalogue.getJSONArray("formats").toList().contains(format)) {
			sendError(exchange, 406, "unsupported-format", "The format '" + format + "' is not supported.");
			return;
		}
		send(exchange, 200, format, format.equals("text/html") ? table(rows) : bars(rows, width, height, fontName, fontSize));
	}

	private static String bars(JSONArray rows, double width, double height, String fontName, int fontSize) {
		double max = 0;
		for (int i = 0; i < rows.length(); i++) {
			max = Math.max(max, rows.getJSONArray(i).getDouble(1));
		}
		double slot = width / Math.max(1, rows.length());
		double plot = height - fontSize - 4;
		StringBuilder svg = new StringBuilder();
		svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(width).append("\" height=\"").append(height).append("\">\n");
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			double barHeight = max > 0 ? Math.max(0, row.getDouble(1)) / max * plot : 0;
			svg.append("<rect x=\"").append(i * slot + slot * 0.1).append("\" y=\"").append(plot - barHeight).append("\" width=\"")
					.append(slot * 0.8).append("\" height=\"").append(barHeight).append("\" fill=\"#4a7ebb\"/>\n");
			svg.append("<text x=\"").append(i * slot + slot / 2).append("\" y=\"").append(height - 2).append("\" font-family=\"")
					.append(escape(fontName)).append("\" font-size=\"").append(fontSize).append("\" text-anchor=\"middle\">")
					.append(escape(row.getString(0))).append("</text>\n");
		}
		return svg.append("</svg>\n").toString();
	}

	private static String table(JSONArray rows) {
		StringBuilder html = new StringBuilder("<table>\n");
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			html.append("<tr><td>").append(escape(row.getString(0))).append("</td><td>").append(row.get(1)).append("</td></tr>\n");
		}
		return html.append("</table>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), pair.substring(equals + 1));
			}
		}
		return query;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
		send(exchange, status, "application/json", new JSONObject().put("code", code).put("message", message).toString());
	}

	private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
