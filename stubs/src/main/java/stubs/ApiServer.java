package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * Stand-in for the app's API server (which can't be had here): serves on loopback the calls of ApiClient from a JSON
 * data file, read again for each request, computing pages and offsets itself. In the file "{server}" stands for this
 * server's address, and "set_cookie" maps a path to its responses' Set-Cookie headers. /files/NAME serves the file
 * NAME beside the data file. Posted ad statistics are kept in statistics.
 */
public class ApiServer {
	private static final Map<String, String> PLAIN = Map.of("/config", "config", "/user/info", "user",
			"/portlet/all_functions", "all_functions");
	private final HttpServer server;
	private final File data;
	public final List<String> statistics = new CopyOnWriteArrayList<>();
	public volatile String lastCookie;

	public ApiServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		HttpUrl url = HttpUrl.get(url() + exchange.getRequestURI());
		String path = url.encodedPath();
		lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
		String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("{server}", url());
		JsonObject db = JsonParser.parseString(text).getAsJsonObject();
		JsonElement result = PLAIN.containsKey(path) ? db.get(PLAIN.get(path)) : null;
		byte[] body = null;
		boolean module = path.equals("/portlet/module");
		if (module || path.equals("/custom/history")) {
			JsonObject group = db.getAsJsonObject(module ? "modules" : "custom_history");
			String id = url.queryParameter(module ? "module_id" : "id");
			String list = module ? "data" : "dailystory";
			int count = Integer.parseInt(url.queryParameter("count"));
			int from = module ? Integer.parseInt(url.queryParameter("page")) * count : Integer.parseInt(url.queryParameter("offset"));
			if (group.has(id)) {
				JsonObject page = group.getAsJsonObject(id).deepCopy();
				JsonArray all = page.getAsJsonArray(list);
				JsonArray slice = new JsonArray();
				for (int i = from; i < Math.min(from + count, all.size()); i++) slice.add(all.get(i));
				page.add(list, slice);
				page.addProperty("has_more", from + count < all.size());
				result = page;
			}
		} else if (path.equals("/ad/statistics") && exchange.getRequestMethod().equals("POST")) {
			statistics.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			result = new JsonObject();
		} else if (path.startsWith("/files/") && new File(data.getParentFile(), path.substring(7)).isFile()) {
			body = Files.readAllBytes(new File(data.getParentFile(), path.substring(7)).toPath());
		}
		if (result != null) {
			body = result.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		}
		JsonObject cookies = db.getAsJsonObject("set_cookie");
		if (cookies != null && cookies.has(path)) {
			for (JsonElement cookie : cookies.getAsJsonArray(path)) exchange.getResponseHeaders().add("Set-Cookie", cookie.getAsString());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) out.write(body);
		}
	}
}
