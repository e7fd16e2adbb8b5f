/*
 * Stand-in for the mall's web API, which can't be had here. Run it with
 * `java stubs/ApiServer.java [port]` (default 8081) and stop it with Ctrl-C. It takes the
 * url-encoded POSTs of the feedback and newsletter forms at /api/Home/Feedback and
 * /api/Home/Register, appends each entry that has a name and an email as one line to
 * entries.txt beside this file (and prints it), and answers "1" for a saved entry, "0" otherwise.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {
    static final Path ENTRIES = Path.of(System.getProperty("user.dir"), "stubs", "entries.txt");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/Home/Feedback", exchange -> save("Feedback", exchange));
        server.createContext("/api/Home/Register", exchange -> save("Register", exchange));
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/Home/, entries in " + ENTRIES);
    }

    static synchronized void save(String form, HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        boolean saved = "POST".equals(exchange.getRequestMethod())
                && !fields.getOrDefault("_name", "").isBlank() && !fields.getOrDefault("_email", "").isBlank();
        if (saved) {
            String line = form + " " + fields + System.lineSeparator();
            Files.writeString(ENTRIES, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.print(line);
        }
        byte[] answer = (saved ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
        }
    }
}
