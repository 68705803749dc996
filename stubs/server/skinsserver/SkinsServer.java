/*
 * Stands in for the skins server, which can't be had. It keeps each skin's likes, downloads, views
 * and installs in memory, per database name (the first path segment), and serves the skin images
 * of one folder. Only the JDK is used.
 *
 * Run: java stubs/server/skinsserver/SkinsServer.java PORT SKINS_DIR
 */

package skinsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinsServer {

    private static final String[] COUNTERS = {"likes", "downloads", "views", "installs"};

    /** Database name -> skin id -> {likes, downloads, views, installs}. */
    private final Map<String, Map<Integer, long[]>> stats = new HashMap<>();
    private final File skinsDir;

    private SkinsServer(File skinsDir) {
        this.skinsDir = skinsDir;
    }

    public static HttpServer start(int port, File skinsDir) throws IOException {
        SkinsServer skins = new SkinsServer(skinsDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", skins::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/skinsserver/SkinsServer.java PORT SKINS_DIR");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        InetSocketAddress address = server.getAddress();
        System.out.println("Skins server on http://" + address.getHostString() + ":" + address.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendText(exchange, 405, "only GET");
                return;
            }
            String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String last = parts[parts.length - 1];
            if (parts.length == 2 && last.equals("gettoplikes")) {
                String limitText = query.getOrDefault("limit", "100");
                if (!limitText.matches("\\d{1,9}")) {
                    sendText(exchange, 400, "bad limit");
                } else {
                    send(exchange, 200, "application/json", bytes(topLikes(parts[0], Integer.parseInt(limitText))));
                }
            } else if (parts.length == 2 && (last.equals("get") || last.startsWith("set"))) {
                int counter = last.equals("get") ? -1 : List.of(COUNTERS).indexOf(last.substring(3));
                String idText = query.get("id");
                if (counter == -1 && !last.equals("get")) {
                    sendText(exchange, 404, "not found");
                } else if (idText == null || !idText.matches("\\d{1,9}")) {
                    sendText(exchange, 400, "missing or bad id");
                } else {
                    send(exchange, 200, "application/json", bytes(count(parts[0], Integer.parseInt(idText), counter)));
                }
            } else if (last.endsWith(".png") && new File(skinsDir, last).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(skinsDir, last).toPath()));
            } else {
                sendText(exchange, 404, "not found");
            }
        }
    }

    /** Raises the counter (unless -1) and gives the skin's stats object. */
    private synchronized String count(String db, int id, int counter) {
        long[] values = stats.computeIfAbsent(db, k -> new HashMap<>()).computeIfAbsent(id, k -> new long[4]);
        if (counter >= 0) {
            values[counter]++;
        }
        return json(id, values);
    }

    private synchronized String topLikes(String db, int limit) {
        List<Map.Entry<Integer, long[]>> liked = new ArrayList<>();
        for (Map.Entry<Integer, long[]> entry : stats.getOrDefault(db, Map.of()).entrySet()) {
            if (entry.getValue()[0] > 0) {
                liked.add(entry);
            }
        }
        liked.sort((a, b) -> a.getValue()[0] != b.getValue()[0]
                ? Long.compare(b.getValue()[0], a.getValue()[0]) : Integer.compare(a.getKey(), b.getKey()));
        List<String> items = new ArrayList<>();
        for (Map.Entry<Integer, long[]> entry : liked.subList(0, Math.min(limit, liked.size()))) {
            items.add(json(entry.getKey(), entry.getValue()));
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String json(int id, long[] values) {
        StringBuilder sb = new StringBuilder("{\"id\":" + id);
        for (int i = 0; i < COUNTERS.length; i++) {
            sb.append(",\"").append(COUNTERS[i]).append("\":\"").append(values[i]).append('"');
        }
        return sb.append('}').toString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain", bytes(text));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
