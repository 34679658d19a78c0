package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the content host behind the app's addresses (quotes_url, moreAppsUrl and the GIF and
 * image lists): an HTTP file server on 127.0.0.1 that answers each GET with the file at the
 * request's path under a folder (stubs/content), whatever the host. The app reaches it through
 * the JVM settings http.proxyHost and http.proxyPort, which start() sets and stop() clears, so its
 * addresses stay as they are.
 */
public class ContentHost {
    private final HttpServer server;

    public ContentHost(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public ContentHost start() {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
