// Stand-in for Play Billing's Purchase, read from its JSON: "orderId", "productId" (or
// "productIds"), "quantity", "purchaseState" (a PurchaseState value), "purchaseTime",
// "purchaseToken", "acknowledged", "autoRenewing", "obfuscatedAccountId". The stand-in's store
// holds only purchases that a test's own call gave it (BillingClient.addPurchase).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOrderId() {
        return mJson.optString("orderId", null);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = mJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++)
                products.add(ids.optString(i));
        } else if (mJson.has("productId")) {
            products.add(mJson.optString("productId"));
        }
        return products;
    }

    public int getQuantity() {
        return mJson.optInt("quantity", 1);
    }

    public int getPurchaseState() {
        // Returns the raw JSON value, or UNSPECIFIED_STATE when absent; Play Billing's Purchase
        // instead reads a JSON state of 4 as PENDING and any other as PURCHASED.
        return mJson.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public long getPurchaseTime() {
        return mJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken", null);
    }

    public boolean isAcknowledged() {
        return mJson.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return mJson.optBoolean("autoRenewing");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = mJson.optString("obfuscatedAccountId", null);
        return accountId == null ? null : new AccountIdentifiers(accountId);
    }

    /** The same purchase with one JSON field set, as the store changes it. */
    Purchase with(String name, Object value) {
        try {
            return new Purchase(new JSONObject(mOriginalJson).put(name, value).toString(), mSignature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
