/*
 * Runs HttpRequests synchronously over HttpURLConnection. newCall wraps a request in a Call.
 * Call.execute opens the connection, applies the timeouts and method, streams any UTF-8 body, then
 * reads the whole response body into a string for an HttpResponse. The connection is disconnected
 * whether execute returns or throws.
 */
package games.my.mrgs.internal.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP client, on HttpURLConnection.
 */
public final class RestClient {
    /**
     * Applied to the connect and to each read separately, so a slow call can take well over 15
     * seconds.
     */
    private static final int TIMEOUT_MILLIS = 15_000;

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public static final class Call {
        private final HttpRequest request;

        private Call(HttpRequest request) {
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod(request.getMethod());
                HttpRequest.Body body = request.getBody();
                if (body != null) {
                    byte[] bytes = body.getContent().getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", body.getMediaType().toString());
                    // The declared length must match what is written, so it is the UTF-8 byte
                    // count: "é" is one char but two bytes.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                int code = connection.getResponseCode();
                // For codes of 400 and up, getInputStream throws, so the error stream is read
                // instead. That stream can be null, which leaves the body null.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                return new HttpResponse(code, connection.getResponseMessage(), in != null ? read(in) : null);
            } finally {
                connection.disconnect();
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        }
    }
}
