/*
 * Stand-in for the template server (JDK only): answers POST {"id":"<n>"} at /template with
 * <data>/templates/<n>.json (404 for an unknown id) and serves <data>/Backgrounds_Encript/<name>.jpg
 * and <data>/Encript_Sticker/<name>.png.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateServer {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)");
    private static final Pattern FILE = Pattern.compile("/(Backgrounds_Encript/[\\w-]+\\.jpg|Encript_Sticker/[\\w-]+\\.png)");

    /**
     * Starts serving the data folder on the port (0 = a free one); the server's address tells which.
     */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            File file = null;
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/template") && exchange.getRequestMethod().equals("POST")) {
                Matcher id = ID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (id.find()) {
                    file = new File(data, "templates/" + id.group(1) + ".json");
                }
            } else if (exchange.getRequestMethod().equals("GET") && FILE.matcher(path).matches()) {
                file = new File(data, path.substring(1));
            }
            boolean found = file != null && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Arguments: port (default 8080), data folder (default stubs/server/data).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("Template server on http://localhost:" + port + "/ serving " + data.getAbsolutePath());
    }
}
