/*
 * Builds the JSON status strings that BillingManager sends to Unity. The constructor sets Status,
 * and the chainable setters add Code, Message and a Purchases array before build or toString
 * serializes the result. Serialization errors are logged, and the affected field is left out
 * instead of an exception being thrown.
 */
package com.zalvera.purchases;

import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusMessagesBuilder {
    private static final String TAG = "BillingStatus";
    /**
     * Changed in place by each setter; build can be called more than once and returns the current
     * state each time.
     */
    private JSONObject mMessage;

    public StatusMessagesBuilder(String status) {
        try {
            mMessage = new JSONObject().put("Status", status);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize status", e);
            mMessage = new JSONObject();
        }
    }

    public StatusMessagesBuilder setCode(int code) {
        try {
            mMessage.put("Code", code);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize status code", e);
        }
        return this;
    }

    public StatusMessagesBuilder setMessage(String message) {
        try {
            mMessage.put("Message", message);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize status message", e);
        }
        return this;
    }

    public StatusMessagesBuilder setPurchases(List<Purchase> purchases, String countryCode) {
        try {
            if (purchases == null) {
                // With org.json, putting null removes the key, so a null list leaves Purchases
                // absent from the message rather than null.
                mMessage.put("Purchases", null);
            } else {
                JSONArray purchasesArray = new JSONArray();
                for (Purchase purchase : purchases) {
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    purchasesArray.put(new JSONObject()
                            .put("Store", "GooglePlay")
                            .put("Country", countryCode)
                            .put("Sku", purchase.getProducts().get(0))
                            .put("Quantity", purchase.getQuantity())
                            .put("OrderId", purchase.getOrderId())
                            .put("PurchaseState", convertPurchaseState(purchase.getPurchaseState()))
                            .put("Time", purchase.getPurchaseTime())
                            .put("OriginalJson", purchase.getOriginalJson())
                            .put("Token", purchase.getPurchaseToken())
                            .put("Signature", purchase.getSignature())
                            .put("IsAcknowledged", purchase.isAcknowledged())
                            .put("IsAutoRenewing", purchase.isAutoRenewing())
                            .put("Payload", (accountIdentifiers == null) ? null
                                    : accountIdentifiers.getObfuscatedAccountId()));
                }
                mMessage.put("Purchases", purchasesArray);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize purchases list", e);
        }
        return this;
    }

    public String build() {
        return mMessage.toString();
    }

    @Override
    public String toString() {
        return mMessage.toString();
    }

    /**
     * Maps library purchase states to the codes sent as PurchaseState: PENDING to 4, PURCHASED to
     * 1, and anything else to -1.
     */
    private int convertPurchaseState(int state) {
        switch (state) {
            case Purchase.PurchaseState.PENDING:
                return 4;
            case Purchase.PurchaseState.PURCHASED:
                return 1;
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
            default:
                return -1;
        }
    }
}
