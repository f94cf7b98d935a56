// Stand-in for Play Billing's ProductDetails: a product as the store lists it, read from its JSON
// ({"productId", "type", "title", "description", "oneTimePurchaseOfferDetails": {"formattedPrice",
// "priceAmountMicros", "priceCurrencyCode"}}). Only products registered with
// BillingClient.addProduct exist.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final JSONObject mJson;

    ProductDetails(String json) throws JSONException {
        mJson = new JSONObject(json);
    }

    public String getProductId() {
        return mJson.optString("productId");
    }

    public String getProductType() {
        return mJson.optString("type");
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getDescription() {
        return mJson.optString("description");
    }

    /** Null for a product with no one-time offer (a subscription). */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = mJson.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject mJson;

        OneTimePurchaseOfferDetails(JSONObject json) {
            mJson = json;
        }

        public String getFormattedPrice() {
            return mJson.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return mJson.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return mJson.optString("priceCurrencyCode");
        }
    }
}
