package games.my.mrgs.billing;

/**
 * The shop's record of a purchase: its transaction id and the purchase data as received.
 */
public final class BankTransaction {
    private String transactionId;
    private String rawPurchaseResult;

    BankTransaction() {
    }

    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    void setRawPurchaseResult(String rawPurchaseResult) {
        this.rawPurchaseResult = rawPurchaseResult;
    }

    public String getRawPurchaseResult() {
        return rawPurchaseResult;
    }

    @Override
    public String toString() {
        return "BankTransaction{transactionId=" + transactionId + ", purchase=" + rawPurchaseResult + "}";
    }
}
