/*
 * Wraps a web-shop product description as an MRGSBillingProduct whose SKU is the description's
 * productId. Instances come only from fromDetails. The two mutable fields are package-private so
 * that code in this package can set them.
 */
package games.my.mrgs.billing;

import games.my.mrgs.billing.internal.mygames.BillingProduct;

/**
 * A product of the web shop: the shop's details, and after a purchase its transaction.
 */
public final class MyGamesProduct extends games.my.mrgs.billing.BillingProduct {
    private final BillingProduct details;
    /**
     * Null until set; toString includes it only when it is non-null, while rawPurchaseInfo is
     * never printed.
     */
    String transactionId;
    String rawPurchaseInfo;

    private MyGamesProduct(BillingProduct details) {
        super(details.getProductId());
        this.details = details;
    }

    static MyGamesProduct fromDetails(BillingProduct details) {
        return new MyGamesProduct(details);
    }

    public BillingProduct getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "MyGamesProduct{sku=" + getSku() + ", type=" + getType() + ", details=" + details.getRawData()
                + (transactionId != null ? ", transactionId=" + transactionId : "") + "}";
    }
}
