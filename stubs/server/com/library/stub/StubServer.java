/*
 * Stand-in for the two web servers the app calls (the weixin query endpoint of v.juhe.cn and
 * the page of www.ali213.net), for tests and the start. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort setting. See README.md, "Stand-ins".
 */
package com.library.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * /weixin/query answers page pno (size ps) of the articles in weixin.json of the site folder;
 * any other path serves the site folder's file, / being index.html.
 */
public class StubServer {

	private final HttpServer server;
	private final File site;

	public StubServer(int port, File site) throws IOException {
		this.site = site;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		try {
			if (path.equals("/weixin/query")) {
				body = query(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
			} else {
				File file = new File(site, path.equals("/") ? "index.html" : path.substring(1));
				body = Files.readAllBytes(file.toPath());
			}
		} catch (IOException | JSONException e) {
			status = 404;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String query(String rawQuery) throws IOException, JSONException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		int pno = Integer.parseInt(params.getOrDefault("pno", "1"));
		int ps = Integer.parseInt(params.getOrDefault("ps", "20"));
		JSONArray all = new JSONArray(new String(
				Files.readAllBytes(new File(site, "weixin.json").toPath()), "UTF-8"));
		JSONArray page = new JSONArray();
		for (int i = (pno - 1) * ps; i < Math.min(pno * ps, all.length()); i++) {
			page.put(all.get(i));
		}
		return new JSONObject().put("error_code", 0)
				.put("result", new JSONObject().put("list", page)).toString();
	}
}
