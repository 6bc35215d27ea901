/*
 * Stand-in for the app-feed server that HomeScreen's URLs name, which can't be reached from here.
 * It listens on 127.0.0.1; pointing the JVM's http.proxyHost and http.proxyPort at it (useAsProxy)
 * brings the app's own URLs to it. It answers .../Adminpanel/CategoryJson.php?adz with its
 * folder's feed.json and .../Adminpanel/image/<name> with that folder's file; anything else is 404.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {
    private final HttpServer server;
    private final File folder;

    public FeedServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        File file = null;
        if (path.equals("/Adminpanel/CategoryJson.php") && "adz".equals(uri.getQuery())) {
            file = new File(folder, "feed.json");
        } else if (path.startsWith("/Adminpanel/image/")) {
            file = new File(folder, new File(path).getName());
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Only the plain-http properties are set, so https URLs bypass this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
