// Stand-in for the remote config server behind AdManager.httpcUrl: the JDK's HTTP server on
// 127.0.0.1 at a free port, serving stubs/remoteconfig/config.json. start() also points this JVM's
// HTTP proxy at it, so the app's URL stays as written.
package remoteconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ConfigServer {
    public static final String CONFIG_FILE = "stubs/remoteconfig/config.json";
    public static final String CONFIG_PATH = "/channel/xiaomi/config.json";
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(CONFIG_PATH, exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(CONFIG_FILE));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Every plain-http request in this JVM now reaches this server whatever its host, and only
        // CONFIG_PATH is answered; https connections ignore these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
