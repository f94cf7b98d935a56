/*
 * An immutable pair of a response code and a message, made only through its Builder. The builder's
 * setters chain, and build copies the current values into a new result, so one builder can produce
 * several results.
 */
package games.my.mrgs.billing.internal.mygames;

/**
 * A response code of the web shop with its message: 0 purchased or OK, 1 cancelled, 5 purchase
 * failed, 6 error, 7 page not loaded.
 */
public final class BillingResult {
    private final int responseCode;
    private final String message;

    private BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + responseCode + ", message=" + message + "}";
    }

    public static final class Builder {
        /**
         * Defaults to 0 when never set, which the code table treats as OK, so a builder without
         * setResponseCode yields a success result.
         */
        private int responseCode;
        private String message;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes a snapshot: changing the builder after this call does not affect results already
         * built.
         */
        public BillingResult build() {
            return new BillingResult(responseCode, message);
        }
    }
}
