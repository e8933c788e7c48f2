// Stand-in for the app's update server, which can't be had here. It answers
// GET /apps/update?chl=GP&pack=<package> with {"ret":200,"msg":<versionCode>} for a package listed
// in a file of package=versionCode lines, and with ret 404 for any other.
// Start: java -cp target/classes updateserver.UpdateServer <port> stubs/updateserver/versions.properties
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

public class UpdateServer {

    public static HttpServer start(int port, final String versionsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Properties versions = new Properties();
                try (InputStream in = new FileInputStream(versionsFile)) {
                    versions.load(in);
                }
                String pack = null;
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("pack=")) {
                        pack = pair.substring(5);
                    }
                }
                String version = pack == null ? null : versions.getProperty(pack);
                byte[] body = (version == null ? "{\"ret\":404,\"msg\":0}"
                        : "{\"ret\":200,\"msg\":" + Integer.parseInt(version.trim()) + "}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("update server on 127.0.0.1:" + args[0]);
    }
}
