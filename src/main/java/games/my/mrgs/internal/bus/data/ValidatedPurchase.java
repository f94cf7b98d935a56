/*
 * An immutable event payload that CoreDispatcher hands to subscribers. It holds the payment
 * source, transaction id, purchase token and the server's response text. Fields may be null, since
 * the constructor checks nothing.
 */
package games.my.mrgs.internal.bus.data;

/**
 * A purchase that the SDK server has validated.
 */
public final class ValidatedPurchase {
    private final PaymentSource source;
    private final String transactionId;
    private final String purchaseToken;
    private final String response;

    public ValidatedPurchase(PaymentSource source, String transactionId, String purchaseToken, String response) {
        this.source = source;
        this.transactionId = transactionId;
        this.purchaseToken = purchaseToken;
        this.response = response;
    }

    public PaymentSource getSource() {
        return source;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // CoreDispatcher.dispatchValidatedPurchase passes this string to MRGSLog.d, so all four
        // fields appear in that output.
        return "ValidatedPurchase{source=" + source + ", transactionId=" + transactionId
                + ", purchaseToken=" + purchaseToken + ", response=" + response + "}";
    }
}
