package games.my.mrgs.billing.internal.mygames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the web shop describes it: {"productId": .., "marketUrl": .., ...}. The market URL
 * is the purchase page.
 */
public final class BillingProduct {
    private final String rawData;
    private final String productId;
    private final String marketUrl;

    public BillingProduct(String json) throws JSONException {
        JSONObject product = new JSONObject(json);
        rawData = json;
        productId = product.getString("productId");
        marketUrl = product.optString("marketUrl", null);
    }

    public String getProductId() {
        return productId;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getRawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return rawData;
    }
}
