/*
 * Wraps the Play Billing client for a Unity game. Each public operation becomes a connection
 * request, which executeServiceRequest runs on the UI thread at once when the client is connected,
 * or queues while a connection is started. startServiceConnection drains that shared queue when
 * setup succeeds or fails. Results reach Unity either as per-call UnityAction callbacks or as JSON
 * status messages built by StatusMessagesBuilder. Product details fetched by queryInventory are
 * cached, and a sku must be in that cache before initiatePurchase will launch a flow. Owned
 * purchases are reported again whenever the application-start lifecycle hook fires.
 */
package com.zalvera.purchases;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalvera.nativeservices.core.CallbackData;
import com.zalvera.nativeservices.core.CoreUtils;
import com.zalvera.nativeservices.core.UnityAction;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as the client's purchase listener, so both live purchase results and the
 * combined queryPurchases results arrive in onPurchasesUpdated.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Stored in mBillingClientResponseCode by onBillingServiceDisconnected, and passed to queued
     * requests as their error code, in place of a library response code.
     */
    public static final int BILLING_MANAGER_DISCONNECTED = -2;
    /**
     * Initial value of mBillingClientResponseCode until the first setup attempt reports back.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    /**
     * Name under which every connection and purchase status message is sent to Unity.
     */
    public static final String BillingUnityMessage = "BillingStatus";
    private static final String TAG = "BillingManager";
    // Current connection response code.
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    // Billing client, connection, cached data
    private BillingClient mBillingClient;
    // Current state of the connection to Google Play
    private BillingConnectionState mConnectionState;
    // Currently locale country code of the billing service
    private String mStoreCountryCode;
    // Contains all available products by their product ids
    private final Map<String, ProductDetails> mProductDetailsMap = new HashMap<>();
    /**
     * Registered with the application in the constructor and unregistered in destroy; each time
     * its onApplicationStarted hook fires, owned purchases are queried and reported again.
     */
    private final BillingActivityListener mActivityListener = new BillingActivityListener() {

        @Override
        public void onApplicationStarted() {
            queryPurchases();
        }
    };
    /**
     * Requests waiting for a connection; filled by executeServiceRequest, then run and cleared by
     * the setup or disconnect callbacks in startServiceConnection.
     */
    private final Queue<BillingConnectionRequest> mConnectionRequestQueue = new LinkedList<>();

    /**
     * Requires a current Unity activity; without one it throws NullPointerException before any
     * client is built or any listener is registered.
     */
    public BillingManager() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            throw new NullPointerException("Unity activity not found");
        Log.d(TAG, "Starting setup.");

        // Starts as DISCONNECTED so the first executeServiceRequest below queues its request and
        // triggers startServiceConnection.
        mConnectionState = BillingConnectionState.DISCONNECTED;
        // Pending one-time purchases are enabled, so onPurchasesUpdated can receive purchases in
        // the PENDING state, which StatusMessagesBuilder reports with its own code.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build())
                .enableAutoServiceReconnection()
                .build();

        // The first request doubles as the connection trigger. Once connected, it fetches the
        // store country code asynchronously, and later purchase messages carry that code; until
        // the response arrives, mStoreCountryCode stays null.
        executeServiceRequest(new BillingConnectionRequest() {
            @Override
            public void onBillingConnected() {
                Log.d(TAG, "Setup successful.");
                mBillingClient.getBillingConfigAsync(
                        GetBillingConfigParams.newBuilder().build(),
                        new BillingConfigResponseListener() {
                            @Override
                            public void onBillingConfigResponse(BillingResult billingResult,
                                                                BillingConfig billingConfig) {
                                // The result code is not checked; a null config simply leaves the
                                // previous country code in place.
                                if (billingConfig != null) {
                                    mStoreCountryCode = billingConfig.getCountryCode();
                                    Log.d(TAG, "Store country code " + mStoreCountryCode);
                                }
                            }
                        });
            }

            @Override
            public void onBillingDisconnected(int errorCode) {
                Log.e(TAG, "Failed to connect to billing service due to error " + errorCode);
            }
        });

        // Registered after the connection request has been posted, so an early start hook finds
        // the client already set up and its request queued behind the first one.
        activity.getApplication().registerActivityLifecycleCallbacks(mActivityListener);
    }

    /**
     * Unregisters the lifecycle hook and ends the connection. The client reference is cleared only
     * when the client reports ready; otherwise it stays assigned.
     */
    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        Activity activity = UnityPlayer.currentActivity;
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(mActivityListener);
        }
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Returns the last setup response code or one of the negative sentinels. It is written by the
     * connection listener, so callers see NOT_INITIALIZED until the first setup attempt finishes.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void initiatePurchase(final String sku, final String payload, final UnityAction callback) {
        if (!mProductDetailsMap.containsKey(sku)) {
            if (callback != null)
                try {
                    CoreUtils.performUnityAction(callback, CallbackData
                            .createStatusError("Product not found")
                            .put("Code", BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
                } catch (JSONException e) {
                    // If adding the Code field fails, the callback still receives the bare error
                    // without it.
                    Log.w(TAG, "Failed to serialize status error", e);
                    CoreUtils.performUnityAction(callback, CallbackData.createStatusError("Product not found"));
                }
            return;
        }
        // Looked up before queueing, so the flow uses the details cached at call time even if a
        // later query replaces them.
        ProductDetails productDetails = mProductDetailsMap.get(sku);
        executeServiceRequest(new BillingConnectionCallbackRequest(callback) {
            @Override
            public void execute(UnityAction callback) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build());
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(payload)
                        .build();
                // The callback reflects only whether the flow launched; the purchase outcome
                // arrives later through onPurchasesUpdated.
                BillingResult status = mBillingClient.launchBillingFlow(UnityPlayer.currentActivity, flowParams);
                if (callback != null)
                    CoreUtils.performUnityAction(callback, createCallbackDataFromResult(status));
            }
        });
    }

    /**
     * Every id in skuList is queried with the same productType. On OK, each returned product is
     * cached and the callback receives an object whose Products array lists them; on any other
     * code the callback gets the error from createCallbackDataFromResult.
     */
    public void queryInventory(final String productType, final ArrayList<String> skuList, final UnityAction callback) {
        executeServiceRequest(new BillingConnectionCallbackRequest(callback) {
            @Override
            public void execute(UnityAction callback) {
                QueryProductDetailsParams.Builder productsRequestBuilder = QueryProductDetailsParams.newBuilder();
                ArrayList<QueryProductDetailsParams.Product> productsList = new ArrayList<>();
                for (String productId : skuList) {
                    productsList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build());
                }
                productsRequestBuilder.setProductList(productsList);
                mBillingClient.queryProductDetailsAsync(
                        productsRequestBuilder.build(),
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 QueryProductDetailsResult productDetailsQueryResult) {
                                final int responseCode = billingResult.getResponseCode();
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    final List<ProductDetails> productDetailsList = productDetailsQueryResult.getProductDetailsList();
                                    JSONArray detailsArray = new JSONArray();
                                    for (ProductDetails details : productDetailsList) {
                                        // Cached before serializing, so a product with no one-time
                                        // offer can still be passed to initiatePurchase even
                                        // though it is left out of the callback array.
                                        mProductDetailsMap.put(details.getProductId(), details);
                                        try {
                                            ProductDetails.OneTimePurchaseOfferDetails priceOfferDetails = details.getOneTimePurchaseOfferDetails();
                                            detailsArray.put(new JSONObject()
                                                    .put("Sku", details.getProductId())
                                                    .put("Price", priceOfferDetails.getFormattedPrice())
                                                    .put("Amount", priceOfferDetails.getPriceAmountMicros())
                                                    .put("Currency", priceOfferDetails.getPriceCurrencyCode())
                                                    .put("Type", details.getProductType())
                                                    .put("Title", details.getTitle())
                                                    .put("Description", details.getDescription()));
                                        } catch (NullPointerException e) {
                                            // A null one-time offer makes getFormattedPrice throw;
                                            // that product is logged and skipped, and the loop
                                            // continues with the rest.
                                            Log.e(TAG, "Failed to get getOneTimePurchaseOfferDetails. It's null", e);
                                        } catch (JSONException e) {
                                            Log.e(TAG, "Failed to serialize sku details", e);
                                        }
                                    }
                                    if (callback != null) {
                                        try {
                                            CoreUtils.performUnityAction(callback,
                                                    CallbackData.createResult(new JSONObject()
                                                            .put("Products", detailsArray)));
                                        } catch (JSONException e) {
                                            // Falls back to an error carrying the exception
                                            // message, so the callback is still answered once.
                                            Log.e(TAG, "Failed to serialize sku details result", e);
                                            CoreUtils.performUnityAction(callback,
                                                    CallbackData.createStatusError(e.getMessage()));
                                        }
                                    }
                                } else {
                                    if (callback != null)
                                        CoreUtils.performUnityAction(callback, createCallbackDataFromResult(billingResult));
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Queries owned in-app and, if supported, subscription purchases and reports them to Unity.
     */
    public void queryPurchases() {
        // Subscription support is checked synchronously up front. The subscription query is
        // chained inside the in-app callback, so both results fill one list and a single
        // purchase_updated message is sent.
        executeServiceRequest(new BillingConnectionRequest() {
            @Override
            public void onBillingConnected() {
                // Shared by both nested callbacks. Only PURCHASED entries are kept, so pending
                // purchases never appear in this report.
                ArrayList<Purchase> purchasesList = new ArrayList<>();
                boolean subscriptionsSupported = areSubscriptionsSupported();
                QueryPurchasesParams inappParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                mBillingClient.queryPurchasesAsync(inappParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult inappPurchasesResult, List<Purchase> inappPurchases) {
                        if (inappPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : inappPurchases) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    purchasesList.add(purchase);
                                }
                            }
                        } else {
                            Log.w(TAG, "queryPurchasesAsync() for bbb got an error response code: " + inappPurchasesResult.getResponseCode());
                        }
                        if (!subscriptionsSupported) {
                            Log.i(TAG, "Skipped subscription purchases query since they are not supported");
                            // When subscriptions are unsupported, the in-app result is reported
                            // straight away, even with an empty list.
                            onPurchasesUpdated(inappPurchasesResult, purchasesList);
                            return;
                        }

                        QueryPurchasesParams subsParams = QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build();
                        mBillingClient.queryPurchasesAsync(subsParams, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult subsPurchasesResult, List<Purchase> subPurchases) {
                                if (subsPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for (Purchase purchase : subPurchases) {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            purchasesList.add(purchase);
                                        }
                                    }
                                } else {
                                    Log.w(TAG, "queryPurchasesAsync() for subscriptions got an error response code: " + subsPurchasesResult.getResponseCode());
                                }
                                // The message carries the in-app query's code and debug message,
                                // so a failed subscription query shows only in the log.
                                onPurchasesUpdated(inappPurchasesResult, purchasesList);
                            }
                        });
                    }
                });
            }

            // When connecting fails, nothing is sent from here; Unity sees only the disconnected
            // status message.
            @Override
            public void onBillingDisconnected(int errorCode) {

            }
        });
    }

    /**
     * The params are built before queueing, so the token is fixed even if the request waits for a
     * connection. The callback gets success or the error code through
     * createCallbackDataFromResult.
     */
    public void acknowledgePurchase(String purchaseToken, final UnityAction callback) {
        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        executeServiceRequest(new BillingConnectionCallbackRequest(callback) {
            @Override
            public void execute(UnityAction callback) {
                mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (callback != null)
                            CoreUtils.performUnityAction(callback, createCallbackDataFromResult(billingResult));
                    }
                });
            }
        });
    }

    /**
     * Same flow as acknowledgePurchase, but it consumes the purchase; the token passed back by the
     * listener is ignored.
     */
    public void consumeAsync(String purchaseToken, final UnityAction callback) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        executeServiceRequest(new BillingConnectionCallbackRequest(callback) {
            @Override
            public void execute(UnityAction callback) {
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (callback != null)
                            CoreUtils.performUnityAction(callback, createCallbackDataFromResult(billingResult));
                    }
                });
            }
        });
    }

    /**
     * Needs a client that has not been cleared by destroy. isFeatureSupported answers
     * synchronously, and any non-OK code counts as unsupported and is logged.
     */
    public boolean areSubscriptionsSupported() {
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + billingResult);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Called by the billing library for live purchases and by queryPurchases with the combined
     * list. A null list is passed through to setPurchases, which then leaves Purchases out of the
     * message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        CoreUtils.sendUnityMessage(BillingUnityMessage, new StatusMessagesBuilder(
                "purchase_updated")
                .setCode(billingResult.getResponseCode())
                .setMessage(billingResult.getDebugMessage())
                .setPurchases(purchases, mStoreCountryCode)
                .build());
    }

    /**
     * State is read only on the UI thread, so requests are handled in posting order. If connected,
     * the request runs now. If connecting, it is only queued, because the pending setup will drain
     * the queue. If disconnected, it is queued and a new connection is started.
     * UnityPlayer.currentActivity must be non-null when this is called.
     */
    private void executeServiceRequest(BillingConnectionRequest connectionRequest) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mConnectionState == BillingConnectionState.CONNECTED) {
                    connectionRequest.onBillingConnected();
                } else {
                    mConnectionRequestQueue.add(connectionRequest);
                    if (mConnectionState == BillingConnectionState.DISCONNECTED)
                        startServiceConnection();
                }
            }
        });
    }

    // Connects the billing client and dispatches the queued requests once setup finishes.
    private void startServiceConnection() {
        // Set before startConnection so that requests posted meanwhile are queued without starting
        // a second connection.
        mConnectionState = BillingConnectionState.CONNECTING;
        CoreUtils.sendUnityMessage(BillingUnityMessage, new StatusMessagesBuilder("connecting").build());
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    mConnectionState = BillingConnectionState.CONNECTED;
                    CoreUtils.sendUnityMessage(BillingUnityMessage, new StatusMessagesBuilder("connected").build());
                    // Queued requests run in insertion order, and the queue is cleared only after
                    // all of them have run.
                    for (BillingConnectionRequest request : mConnectionRequestQueue) {
                        request.onBillingConnected();
                    }
                    mConnectionRequestQueue.clear();
                } else {
                    mConnectionState = BillingConnectionState.DISCONNECTED;
                    CoreUtils.sendUnityMessage(BillingUnityMessage, new StatusMessagesBuilder("disconnected").setCode(responseCode).build());
                    for (BillingConnectionRequest request : mConnectionRequestQueue) {
                        request.onBillingDisconnected(responseCode);
                    }
                    mConnectionRequestQueue.clear();
                }
                // Recorded after the queue is drained, so queued requests run before
                // getBillingClientResponseCode shows the new code.
                mBillingClientResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Fires when an established connection drops. Any queued requests fail with the
                // DISCONNECTED sentinel, and the next executeServiceRequest reconnects.
                mConnectionState = BillingConnectionState.DISCONNECTED;
                CoreUtils.sendUnityMessage(BillingUnityMessage, new StatusMessagesBuilder("disconnected").build());
                mBillingClientResponseCode = BILLING_MANAGER_DISCONNECTED;
                for (BillingConnectionRequest request : mConnectionRequestQueue) {
                    request.onBillingDisconnected(BILLING_MANAGER_DISCONNECTED);
                }
                mConnectionRequestQueue.clear();
            }
        });
    }

    /**
     * CONNECTING stops further connection attempts while queued requests wait for the pending
     * setup.
     */
    private enum BillingConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

   /**
    * Each request receives at most one of these calls: either at once when already connected, or
    * when the queue is drained.
    */
   private interface BillingConnectionRequest {
       void onBillingConnected();
       void onBillingDisconnected(int errorCode);
   }

   /**
    * Adapts a request to a per-call Unity callback. On connect, it hands the stored callback to
    * execute; on failure, it reports a Service disconnected error with the code. A null callback
    * skips all reporting.
    */
   private abstract class BillingConnectionCallbackRequest implements BillingConnectionRequest {

       private final UnityAction mCallback;

       BillingConnectionCallbackRequest(UnityAction callback) {
           this.mCallback = callback;
       }

       @Override
       public void onBillingConnected() {
           execute(mCallback);
       }

       public abstract void execute(UnityAction callback);

       @Override
       public void onBillingDisconnected(int errorCode) {
           if (mCallback != null)
               try {
                   CoreUtils.performUnityAction(mCallback,
                           CallbackData.createStatusError("Service disconnected")
                                   .put("Code", errorCode));
               } catch (JSONException e) {
                   CoreUtils.performUnityAction(mCallback,
                           CallbackData.createStatusError(e.getMessage()));
               }
       }

       /**
        * OK becomes a plain success status. Any other code becomes an error whose message is, for
        * example with code 3, "Response code #3. " followed by the debug message, plus a Code
        * field holding 3.
        */
       JSONObject createCallbackDataFromResult(BillingResult billingResult) {
           int responseCode = billingResult.getResponseCode();
           if (responseCode == BillingClient.BillingResponseCode.OK) {
               return CallbackData.createStatusSuccess();
           }
           try {
               return CallbackData.createStatusError("Response code #" + responseCode +
                               ". " + billingResult.getDebugMessage())
                       .put("Code", responseCode);
           } catch (JSONException e) {
               return CallbackData.createStatusError(e.getMessage());
           }
       }
   }
}
