/*
 * Parses a purchase JSON string once in the constructor and keeps both the raw string and the
 * fields read from it. The getters and toString only return those stored values, so the object
 * never changes after it is built.
 */
package games.my.mrgs.billing.internal.mygames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the purchase screen reports it (see BillingUtils.createPurchaseData). The purchase
 * token is the shop's order id; state 1 is purchased, 2 pending, 0 unspecified.
 */
public final class MyGamesPurchase {
    private final String purchaseData;
    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;

    /**
     * Text that is not a JSON object throws JSONException. A missing string key gives null, and a
     * missing or non-numeric purchaseState gives 0.
     */
    public MyGamesPurchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.purchaseData = purchaseData;
        sku = json.optString("productId", null);
        orderId = json.optString("orderId", null);
        purchaseToken = json.optString("purchaseToken", null);
        purchaseState = json.optInt("purchaseState", 0);
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    @Override
    public String toString() {
        // Returns the raw JSON, so logging a list of purchases prints the data as received.
        return purchaseData;
    }
}
