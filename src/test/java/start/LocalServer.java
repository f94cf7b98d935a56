/*
 * Serves fixed HTTP replies on the loopback address and records every request. The constructor
 * registers each path of a JSON object as a 200 reply, binds a free port and starts serving.
 * reply() can add or replace a path later, because the handler looks the reply up on each request.
 * Each request is stored before its reply is sent and wakes any thread blocked in awaitRequest, so
 * a test can wait for the app to call a path. close() stops the server at once.
 */
package start;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on 127.0.0.1 for the sample script and tests, standing for a game server:
 * each path it was given is answered with its reply (status 200 unless set with reply(path,
 * status, body)), any other path with 404. It keeps each request as "METHOD /path body".
 */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Maps a path to {status, body}; it is a concurrent map because tests change it while the
     * server's thread reads it.
     */
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    public LocalServer(String pathReplies) throws IOException, JSONException {
        JSONObject given = new JSONObject(pathReplies);
        for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String path = keys.next();
            // A string value becomes the body as it is; an object or array becomes its JSON text,
            // so {"/a":{"ok":true}} serves {"ok":true}.
            reply(path, 200, given.get(path).toString());
        }
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
                requests.notifyAll();
            }
            Object[] reply = replies.get(path);
            byte[] bytes = (reply != null ? (String) reply[1] : "").getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer that no body follows, as for the empty 404 of an unknown path.
            exchange.sendResponseHeaders(reply != null ? (Integer) reply[0] : 404, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void reply(String path, int status, String body) {
        replies.put(path, new Object[]{status, body});
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * The body of the first request to the path, waiting up to the given time; null if none came.
     */
    public String awaitRequest(String path, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (requests) {
            while (true) {
                for (String request : requests) {
                    // The limit of 3 keeps a body with spaces whole: "POST /s a b" gives POST, /s
                    // and "a b".
                    String[] parts = request.split(" ", 3);
                    if (parts[1].equals(path))
                        return parts.length > 2 ? parts[2] : "";
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return null;
                // This releases the lock while waiting; the handler's notifyAll wakes it to scan
                // again, and a spurious wake only loops once more.
                requests.wait(left);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
