/*
 * A content type string that RestClient sends verbatim, through toString, as the Content-Type
 * header.
 */
package games.my.mrgs.internal.api;

public final class MediaType {
    public static final MediaType APPLICATION_JSON = new MediaType("application/json; charset=utf-8");

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
