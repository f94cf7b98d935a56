// Stand-in for Play Billing's BillingClient (the library is not served by the registries here).
// There is no Play Store: the client connects to a store kept in this class, which lists only the
// products that a test's own call registers (addProduct), holds only the purchases that a test's
// own call gives it (addPurchase), supports only the features a test turns on, and knows a
// country only when one is set (setCountryCode). So by default nothing can be bought and a purchase
// flow ends cancelled. Answers arrive on the main thread, as the library gives them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {
    private static final Map<String, ProductDetails> sProducts = new LinkedHashMap<>();
    // Held purchases by token, each with its product type.
    private static final Map<String, Purchase> sPurchases = new LinkedHashMap<>();
    private static final Map<String, String> sPurchaseTypes = new LinkedHashMap<>();
    private static final Set<String> sFeatures = new HashSet<>();
    private static String sCountryCode;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // ---- The stand-in's store, set by tests ----

    /** The country of the store's account (BillingConfig); null: none known. */
    public static synchronized void setCountryCode(String countryCode) {
        sCountryCode = countryCode;
    }

    /** Lists a product in the store, given as its ProductDetails JSON. */
    public static synchronized void addProduct(String productDetailsJson) throws JSONException {
        ProductDetails details = new ProductDetails(productDetailsJson);
        sProducts.put(details.getProductId(), details);
    }

    /** The user owns this purchase; a purchase flow for its product ends with it. */
    public static synchronized void addPurchase(String productType, Purchase purchase) {
        sPurchases.put(purchase.getPurchaseToken(), purchase);
        sPurchaseTypes.put(purchase.getPurchaseToken(), productType);
    }

    public static synchronized void setFeatureSupported(String feature, boolean supported) {
        if (supported)
            sFeatures.add(feature);
        else
            sFeatures.remove(feature);
    }

    /** Empties the store: no products, no purchases, no features, no country. */
    public static synchronized void reset() {
        sProducts.clear();
        sPurchases.clear();
        sPurchaseTypes.clear();
        sFeatures.clear();
        sCountryCode = null;
    }

    // ---- The client ----

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!mReady)
            return disconnected();
        synchronized (BillingClient.class) {
            return sFeatures.contains(feature) ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature is not supported.");
        }
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        BillingResult result;
        BillingConfig config = null;
        synchronized (BillingClient.class) {
            if (!mReady) {
                result = disconnected();
            } else if (sCountryCode == null) {
                result = result(BillingResponseCode.ERROR, "No country is known for the account.");
            } else {
                result = result(BillingResponseCode.OK, "");
                config = new BillingConfig(sCountryCode);
            }
        }
        BillingConfig answer = config;
        mHandler.post(() -> listener.onBillingConfigResponse(result, answer));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        BillingResult result = mReady ? result(BillingResponseCode.OK, "") : disconnected();
        if (mReady) {
            synchronized (BillingClient.class) {
                for (QueryProductDetailsParams.Product product : params.mProducts) {
                    ProductDetails details = sProducts.get(product.mProductId);
                    if (details != null && details.getProductType().equals(product.mProductType))
                        found.add(details);
                }
            }
        }
        mHandler.post(() -> listener.onProductDetailsResponse(result, new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        BillingResult result = mReady ? result(BillingResponseCode.OK, "") : disconnected();
        if (mReady) {
            synchronized (BillingClient.class) {
                for (Map.Entry<String, Purchase> entry : sPurchases.entrySet()) {
                    if (params.mProductType.equals(sPurchaseTypes.get(entry.getKey())))
                        found.add(entry.getValue());
                }
            }
        }
        mHandler.post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    /**
     * Opens no screen: a product the store does not list is unavailable; otherwise the flow ends
     * with the purchase that the store holds for the product (it then carries the flow's account
     * id), or cancelled when it holds none.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady)
            return disconnected();
        if (params.mProductDetailsParamsList.isEmpty())
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy.");
        String productId = params.mProductDetailsParamsList.get(0).mProductDetails.getProductId();
        Purchase bought = null;
        synchronized (BillingClient.class) {
            if (!sProducts.containsKey(productId))
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            for (Map.Entry<String, Purchase> entry : sPurchases.entrySet()) {
                if (entry.getValue().getProducts().contains(productId)) {
                    bought = entry.getValue();
                    if (params.mObfuscatedAccountId != null)
                        bought = bought.with("obfuscatedAccountId", params.mObfuscatedAccountId);
                    entry.setValue(bought);
                    break;
                }
            }
        }
        BillingResult outcome = bought == null
                ? result(BillingResponseCode.USER_CANCELED, "The user canceled the purchase.")
                : result(BillingResponseCode.OK, "");
        List<Purchase> answer = bought == null ? null : Collections.singletonList(bought);
        mHandler.post(() -> mListener.onPurchasesUpdated(outcome, answer));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = mReady ? changePurchase(params.mPurchaseToken, false) : disconnected();
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = mReady ? changePurchase(params.mPurchaseToken, true) : disconnected();
        mHandler.post(() -> listener.onConsumeResponse(result, params.mPurchaseToken));
    }

    // Acknowledges (marks) or consumes (drops) a held purchase.
    private static synchronized BillingResult changePurchase(String token, boolean consume) {
        Purchase purchase = sPurchases.get(token);
        if (purchase == null)
            return result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        if (consume) {
            sPurchases.remove(token);
            sPurchaseTypes.remove(token);
        } else {
            sPurchases.put(token, purchase.with("acknowledged", true));
        }
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            if (mListener == null)
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(mListener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
