package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the wallpaper server at AdSelector.WEB_ADDRESS: serves the files of one folder at
 * their paths, 404 for anything else and for any path that leaves the folder, and logs each
 * request. The app reaches it when the JVM's http.proxyHost and http.proxyPort name this machine
 * and its port. Alone: java -cp target/classes stub.WallpaperServer stubs/server-data 8080
 */
public class WallpaperServer {
	public static HttpServer Start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				String root = folder.getCanonicalPath() + File.separator;
				byte[] body = null;
				if (file.isFile() && file.getCanonicalPath().startsWith(root))
					body = Files.readAllBytes(file.toPath());

				System.out.println("server: " + exchange.getRequestMethod() + " "
						+ exchange.getRequestURI() + " " + (body == null ? 404 : 200));
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null)
					exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Start(new File(args[0]), Integer.parseInt(args[1]));
	}
}
