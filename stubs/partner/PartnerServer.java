// Stand-in for the partner server that SoloRequest's URL names (cooperation.app-partner.example, port 17209), which can't
// be had. GET /apps serves the apps of catalogue.tsv beside it in the asked category and campaign country, paged by page
// and size, as {"apps":[{"package":…,"title":…,"link":…}]}, gzipped when the request asks for it.
// Runs alone with: java stubs/partner/PartnerServer.java
package partner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class PartnerServer {
	public static final int PORT = 17209;
	/** The query of every request served, in order. */
	public final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
	private final List<String[]> catalogue = new ArrayList<String[]>();
	private final HttpServer server;

	public PartnerServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/partner/catalogue.tsv")))
			if (!line.startsWith("#") && !line.isBlank())
				catalogue.add(line.split("\t"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/apps", this::apps);
	}

	private void apps(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		queries.add(query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int size = Integer.parseInt(params.getOrDefault("size", "10"));
		int skip = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * size;
		StringBuilder json = new StringBuilder("{\"apps\":[");
		int listed = 0;
		for (String[] app : catalogue) {
			if (!app[2].equals(params.get("category")) || !Arrays.asList(app[3].split(",")).contains(params.get("campaign")))
				continue;
			if (skip-- > 0 || listed == size)
				continue;
			json.append(listed++ == 0 ? "" : ",").append(String.format(
					"{\"package\":\"%s\",\"title\":\"%s\",\"link\":\"market://details?id=%1$s\"}", app[0], app[1]));
		}
		byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(body);
			}
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new PartnerServer(PORT).start();
		System.out.println("Partner server on http://127.0.0.1:" + PORT + "/apps");
	}
}
