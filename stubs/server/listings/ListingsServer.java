// Stand-in for the app's listings server (JDK only): serves the categories of a data file as JSON and
// records the device tokens posted to it. Start: java stubs/server/listings/ListingsServer.java [port] [data file]
package listings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /categories?parent=ID lists the categories under a parent id, GET /categories?search=TEXT those whose
 * name holds the text (case ignored), each as {"id", "name", "link"}; POST /token records the body as a token.
 * The data file has one category a line: parent id, id, name and link, tab-separated. It is read on every
 * request, so edits show on the next refresh.
 */
public class ListingsServer {

    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path data;

    public ListingsServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/categories", this::categories);
        server.createContext("/token", this::token);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8937;
        new ListingsServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/listings.tsv"));
        System.out.println("Listings server on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void categories(HttpExchange exchange) throws IOException {
        String parent = null;
        String search = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            String value = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            if (parts[0].equals("parent")) {
                parent = value;
            } else if (parts[0].equals("search")) {
                search = value.toLowerCase();
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length == 4 && (parent != null ? fields[0].equals(parent)
                    : search != null && fields[2].toLowerCase().contains(search))) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(fields[1])
                        .append(",\"name\":").append(quote(fields[2])).append(",\"link\":").append(quote(fields[3])).append('}');
            }
        }
        send(exchange, json.append(']').toString());
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        tokens.add(token);
        System.out.println("Token received: " + token);
        send(exchange, "");
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
