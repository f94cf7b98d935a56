/*
 * An immutable HTTP request with a URL, a method and an optional body, built with Builder. The
 * builder starts as GET with no body. get() and post() each replace both the method and the body,
 * so the last call wins. build() checks that the URL is set, then copies the builder's fields into
 * a new request. RestClient.Call reads these getters to configure the connection.
 */
package games.my.mrgs.internal.api;

public final class HttpRequest {
    private final String url;
    private final String method;
    private final Body body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Body getBody() {
        return body;
    }

    public static final class Body {
        private final MediaType mediaType;
        private final String content;

        private Body(MediaType mediaType, String content) {
            this.mediaType = mediaType;
            this.content = content;
        }

        public static Body create(MediaType mediaType, String content) {
            return new Body(mediaType, content);
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getContent() {
            return content;
        }
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private Body body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            // Switching back to GET drops any body that an earlier post() set.
            this.body = null;
            return this;
        }

        public Builder post(Body body) {
            this.method = "POST";
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            // Only the URL is checked, so a POST with a null body passes and is sent with no body.
            if (url == null || url.isEmpty()) {
                throw new IllegalStateException("HttpRequest: url is not set");
            }
            return new HttpRequest(this);
        }
    }
}
