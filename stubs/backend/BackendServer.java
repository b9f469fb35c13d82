package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend server, on loopback at the app's backend_url. It keeps every
 * body posted to it (as "path body") and answers "options" from its data file, other paths with {}.
 */
public final class BackendServer {
    public final List<String> posted = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BackendServer(String backendUrl, Path data) throws IOException {
        URI uri = URI.create(backendUrl);
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        this.server.createContext(uri.getPath(), exchange -> {
            String path = exchange.getRequestURI().getPath().substring(uri.getPath().length());
            this.posted.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = path.equals("options") ? Files.readAllBytes(data) : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        this.server.start();
    }

    public void stop() {
        this.server.stop(0);
    }
}
