/*
 * Replacement for the ad config server (getApp.php), which can't be had here. It answers
 * GET /uut/ad/getApp.php?p=PACKAGE with the file PACKAGE.json of its folder, and 404 for a package
 * it has none for, on 127.0.0.1 only. Run without a build: java stubs/adserver/AdConfigServer.java PORT [FOLDER]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdConfigServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/adserver");
		System.out.println("ad config server on http://127.0.0.1:" + server.getAddress().getPort() + "/uut/ad/");
	}

	public static HttpServer start(int port, final String folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/uut/ad/getApp.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				File file = new File(folder, query.substring(query.indexOf("p=") + 2) + ".json");
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				System.out.println("GET " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
		return server;
	}
}
