/*
 * Stand-in for the app's two outside servers, the ad/feature config server and the link-lookup
 * server: one small HTTP server on the loopback address. GET /config answers the JSON file it was
 * given; GET /links?url=... is answered by LinkLookup. The app finds it through the string
 * resources config_server_url and link_lookup_url.
 * Run: java -cp target/classes standin.StandInServer [port] [config file]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_CONFIG = "stubs/standin/config.json";

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    public static StandInServer start(int port, File config) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            if (config.isFile()) {
                send(exchange, 200, new String(Files.readAllBytes(config.toPath()), "UTF-8"));
            } else {
                send(exchange, 404, "{}");
            }
        });
        server.createContext("/links", new LinkLookup());
        server.start();
        return new StandInServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File config = new File(args.length > 1 ? args[1] : DEFAULT_CONFIG);
        start(port, config);
        System.out.println("stand-in server on http://localhost:" + port + "/ serving " + config);
    }
}
