/*
 * Runs purchases and product lookups for the my-games store: the constructor builds a
 * BillingClient, registers this object as its purchase listener, and client results become
 * delegate callbacks posted to the UI thread. Product loading goes through the inner
 * ProductsCollector, whose results fill loadedProducts and set storeTitle, and a purchase can
 * start only for a SKU already in that map. Starting a purchase records pendingRequest and stores
 * the SKU's developer payload, then launches the client. onPurchasesUpdated later routes the
 * outcome by response code to processing, server verification, cancellation or failure, and the
 * results read the SKU and payload back from that shared state.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.billing.internal.BillingDiagnostic;
import games.my.mrgs.billing.internal.Collector;
import games.my.mrgs.billing.internal.MRGSPayLog;
import games.my.mrgs.billing.internal.PayloadStorage;
import games.my.mrgs.billing.internal.PurchaseListener;
import games.my.mrgs.billing.internal.ProductsRequestBuilder;
import games.my.mrgs.billing.internal.PurchaseRequestBuilder;
import games.my.mrgs.billing.internal.SkuDetailsListener;
import games.my.mrgs.billing.internal.mygames.BillingClient;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingKt;
import games.my.mrgs.billing.internal.mygames.BillingResult;
import games.my.mrgs.billing.internal.mygames.MyGamesPlatform;
import games.my.mrgs.billing.internal.mygames.MyGamesPurchase;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.utils.DeviceUtils;
import games.my.mrgs.internal.utils.ThreadUtils;
import games.my.mrgs.utils.MRGSPair;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Optional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of the my-games billing.
 */
final class MyGamesBillingImpl extends MRGSMyGamesBilling implements PurchaseListener {

    /**
     * Receiver of all purchase and product callbacks; it is read when each posted UI-thread task
     * runs, so a null delegate drops the event without notice.
     */
    private MRGSBillingDelegate delegate;

    /**
     * Store title from the last successful product query, copied into each purchase request; null
     * until products have loaded.
     */
    private String storeTitle;
    /**
     * When true, purchase requests are marked browser-only and onPurchasesUpdated ignores every
     * result.
     */
    private boolean browserModeEnabled;

    /**
     * Latest request passed to startPurchase, never cleared here; cancellations and response-code
     * failures take their SKU and payload from it.
     */
    private Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = Optional.empty();

    /**
     * Loaded products map with SKU as key and Product as value
     */
    @NonNull
    private final Map<String, MyGamesProduct> loadedProducts = new ConcurrentHashMap<>();
    /**
     * Developer payloads keyed by SKU, written when a purchase starts and read back when results
     * for that SKU are built.
     */
    @NonNull
    private final PayloadStorage payloadStorage = new PayloadStorage();
    /**
     * Handles the region checks and the server check of purchase tokens used by verifyPurchases.
     */
    @NonNull
    private final MyGamesBillingKt regionChecker = new MyGamesBillingKt();

    /**
     * Captured once at construction and copied into each purchase request.
     */
    private final String appsFlyerId;

    @NonNull
    private final BillingClient mygamesClient;

    /**
     * Casts the MRGService instance to MRGServiceImpl to read its host, takes the REST client and
     * app context, then starts the client at once with this object as its listener, so purchase
     * results reach onPurchasesUpdated from then on.
     */
    MyGamesBillingImpl() {
        super();
        MRGServiceImpl serviceInstance = (MRGServiceImpl) MRGService.getInstance();
        Context applicationContext = MRGService.getAppContext();
        MRGSHost serviceHost = serviceInstance.getHost();
        RestClient client = TransferManager.getClient();
        appsFlyerId = serviceInstance.getAppsFlyerId();
        mygamesClient = BillingClient.builder(applicationContext)
                .setRestClient(client)
                .setHost(serviceHost)
                .setListener(this)
                .build();
        mygamesClient.start();
    }

    /**
     * Like the other notify methods, posts to the UI thread so delegate callbacks run there
     * whatever thread produced the result.
     */
    private void notifyCancelledPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult) {
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceiveCancelledPurchase(purchaseResult);
            }
        });
    }

    private void notifyFailedPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult) {
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceiveFailedPurchase(purchaseResult);
            }
        });
    }

    /**
     * Reports a pending-state purchase; unlike completePurchase it accepts a SKU missing from
     * loadedProducts by wrapping it in a bare BillingProduct, and it leaves the stored product
     * untouched.
     */
    private void deliverPurchase(@NonNull MyGamesPurchase purchasedItem, String transactionId) {
        BankTransaction transaction = new BankTransaction();
        // A transaction id from server verification wins; otherwise the store order id is used, as
        // on the processPurchases path, which passes null.
        transaction.setTransactionId(transactionId == null ? purchasedItem.getOrderId() : transactionId);
        transaction.setRawPurchaseResult(purchasedItem.getPurchaseData());
        MRGSBillingProduct product = getProductInfo(purchasedItem.getSku());
        product = product != null ? product : new BillingProduct(purchasedItem.getSku());
        final String payload = payloadStorage.getPayload(purchasedItem.getSku()).orElse("");
        final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                new BankPurchaseResult(purchasedItem.getSku(), product, transaction, payload);
        notifyPendingPurchase(purchaseResult);
    }

    private void notifyPendingPurchase(final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult) {
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceivePendingPurchase(purchaseResult);
            }
        });
    }

    /**
     * A repeated SKU overwrites the earlier product, so the map holds one entry per SKU.
     */
    private void storeProduct(MyGamesProduct product) {
        MRGSLog.function();
        MRGSLog.d("add item sku: " + product.getSku() + "; item: " + product);
        loadedProducts.put(product.getSku(), product);
        MRGSLog.d("size: " + loadedProducts.size());
    }

    private void notifyProductsError(final MRGSBillingEntities.MRGSBankProductsResponse response) {
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceiveProductsError(response);
            }
        });
    }

    private void notifyProductsResponse(final MRGSBillingEntities.MRGSBankProductsResponse response) {
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceiveProductsResponse(response);
            }
        });
    }

    /**
     * Common failure path: it writes the error to the pay log, sends its text to the server, and
     * notifies the delegate with the SKU and stored payload; a null product gives an empty SKU.
     */
    private void reportPurchaseError(MRGSError err, MRGSBillingProduct product) {
        MRGSLog.function(true);
        MRGSPayLog.log("requestFail", "Answer from server " + err.getErrorText(), product);
        MRGSPayLog.instance().sendToServer(err.getErrorText());
        String sku = product != null ? product.getSku() : "";
        Optional<String> payload = payloadStorage.getPayload(product != null ? product.getSku() : null);
        final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                new BankPurchaseResult(sku, product, err, payload.orElse(""));
        notifyFailedPurchase(purchaseResult);
    }

    /**
     * Handles a purchased-state item: the SKU must be in loadedProducts, and that product gets the
     * transaction id and raw purchase data written onto it before the success callback, so later
     * getProductInfo calls see them.
     */
    private void completePurchase(@NonNull MyGamesPurchase purchaseItem, String transactionId) {
        MRGSLog.function();
        @Nullable MRGSBillingProduct product = getProductInfo(purchaseItem.getSku());
        if (product != null) {
            // The cast holds because loadedProducts only stores MyGamesProduct values.
            String productInfo = ((MyGamesProduct) product).getDetails().getRawData();
            String purchaseData = purchaseItem.getPurchaseData();

            final String payload = payloadStorage.getPayload(purchaseItem.getSku()).orElse("");
            logPurchaseData(productInfo, purchaseData, payload);

            BankTransaction transaction = new BankTransaction();
            transaction.setTransactionId(transactionId == null ? purchaseItem.getOrderId() : transactionId);
            transaction.setRawPurchaseResult(purchaseItem.getPurchaseData());
            ((MyGamesProduct) product).transactionId = transaction.getTransactionId();
            ((MyGamesProduct) product).rawPurchaseInfo = transaction.getRawPurchaseResult();

            final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                    new BankPurchaseResult(product.getSku(), product, transaction, payload);
            notifySuccessfulPurchase(Optional.of((BankPurchaseResult) purchaseResult));
        } else {
            // Reached when the SKU was never loaded; the repeated lookup returns null too, so the
            // failure carries an empty SKU.
            MRGSError error = MRGSBillingError.MRGSBillingError(3, "[MRGS] purchaseComplete. Purchase item is null");
            reportPurchaseError(error, getProductInfo(purchaseItem.getSku()));
        }
    }

    private void logPurchaseData(String productInfo, String purchaseData, String payload) {
        MRGSLog.function();
        MRGSLog.d("productInfo = " + productInfo);
        MRGSLog.d("purchaseData = " + purchaseData);
        MRGSLog.d("payload = " + payload);
    }

    private void notifySuccessfulPurchase(final Optional<BankPurchaseResult> purchaseResult) {
        // An empty Optional means there is nothing to report, and no callback is posted.
        if (!purchaseResult.isPresent()) {
            return;
        }
        final MRGSBillingEntities.MRGSBankPurchaseResult result = purchaseResult.get();
        MRGSThreadUtil.runOnUiThread(() -> {
            if (delegate != null) {
                delegate.onReceiveSuccessfulPurchase(result);
            }
        });
    }

    @Override
    public void autoRestoreTransactions(boolean autorestore) {
        // Auto-restore, promo codes, transaction restore and the subscription manager only log
        // here and never call the delegate.
        MRGSLog.d(TAG + "#autoRestoreTransactions is not supported.");
    }

    @Override
    public void buyItem(String sku) {
        MRGSLog.function();
        // Goes through the two-argument overload with an empty payload rather than null.
        buyItem(sku, "");
    }

    @Override
    public String getBillingName() {
        return "my-games";
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a snapshot copy, so callers cannot change the map; the order follows the map's
        // iteration, not the order of the request.
        return new ArrayList<>(loadedProducts.values());
    }

    @Nullable
    @Override
    public MRGSBillingProduct getProductInfo(String identifier) {
        // Null identifiers are turned away because ConcurrentHashMap.get throws on a null key.
        return identifier != null ? loadedProducts.get(identifier) : null;
    }

    @Override
    public void isAvailableInCurrentRegion(@NonNull BiConsumer<Boolean, MRGSError> callback) {
        MRGSLog.d("MRGSMyGamesBilling#isAvailableInCurrentRegion");
        regionChecker.isAvailableInCurrentRegion(callback);
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        MRGSLog.d("Not supported yet for my-games billing");
    }

    @Override
    public void redeemPromoCode(String promoCode) {
        MRGSLog.d(TAG + "#redeemPromoCode is not supported.");
    }

    @Override
    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        MRGSLog.function();
        MRGSIntegrationCheck.getDiagnosticInfo(BillingDiagnostic.class).loadProducts();
        // A null or empty request fails straight away with an error response and never queries the
        // client.
        if (productsRequest != null && !productsRequest.isEmpty()) {
            new ProductsCollector(mygamesClient, productsRequest).collect(new Collector.ResultCallback<List<MyGamesProduct>>() {
                @Override
                public void onSuccess(List<MyGamesProduct> result) {
                    // Products are stored before the response is posted, so the delegate can look
                    // them up with getProductInfo from its callback.
                    for (MyGamesProduct product : result) {
                        storeProduct(product);
                    }
                    List<String> missingProducts = new LinkedList<>();
                    Set<String> foundProductsSet = new HashSet<>();
                    for (MyGamesProduct product : result) {
                        foundProductsSet.add(product.getSku());
                    }
                    // Missing SKUs are those requested but absent from the result: requesting a, b
                    // and c and getting a and c back reports b as missing.
                    for (MRGSPair<String, String> productItem : productsRequest.getItems()) {
                        if (!foundProductsSet.contains(productItem.first)) {
                            missingProducts.add(productItem.first);
                        }
                    }
                    MRGSBillingEntities.MRGSBankProductsResponse response = BankProductsResponse.newInstance(result, missingProducts);
                    notifyProductsResponse(response);
                }

                @Override
                public void onFailed(MRGSError error) {
                    // A failed query stores nothing and leaves previously loaded products in
                    // place.
                    MRGSBillingEntities.MRGSBankProductsResponse response = BankProductsResponse.newInstance(error);
                    notifyProductsError(response);
                }
            });
        } else {
            MRGSError err = MRGSBillingError.MRGSBillingError(3, "productsRequest with empty products");
            MRGSBillingEntities.MRGSBankProductsResponse response = BankProductsResponse.newInstance(err);
            notifyProductsError(response);
        }
    }

    @Override
    public void requestRegionAvailability(@NonNull BiConsumer<MRGSMyGamesBillingRequestRegionResult, MRGSError> callback) {
        MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability");
        regionChecker.requestRegion(callback);
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.d(TAG + "#restoreTransaction is not supported.");
    }

    @Override
    public void setBrowserModeEnabled(boolean browserModeEnabled) {
        MRGSLog.d("MRGSMyGamesBilling#setBrowserModeEnabled: " + browserModeEnabled);
        this.browserModeEnabled = browserModeEnabled;
    }

    @Override
    public void setDelegate(MRGSBillingDelegate newDelegate) {
        MRGSLog.function();
        delegate = newDelegate;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<MyGamesPurchase> purchases) {
        MRGSLog.function();
        // In browser mode every result, success or not, is dropped without a delegate callback.
        if (browserModeEnabled) {
            MRGSLog.d(TAG + "Browser mode is enabled, payment processing is disabled.");
            return;
        }
        // Code 0 with a non-null list goes to local processing without verification. Code 1 means
        // a cancel when no purchases come back and server verification when some do. Anything
        // else, including code 0 with a null list, is a failure.
        if (result.getResponseCode() == 0 && purchases != null) {
            BillingMetrics.logPurchasedEvent();
            processPurchases(purchases);
        } else if (result.getResponseCode() == 1) {
            if (purchases == null) {
                BillingMetrics.logCanceledEvent();
                cancelPurchase();
            } else {
                verifyPurchases(purchases);
            }
        } else {
            BillingMetrics.logFailedEvent();
            String debugMessage = result.getMessage();
            // For example, an empty message with response code 7 yields "onPurchasesUpdated with
            // responseCode: 7".
            String errorMsg = MRGSStringUtils.isNotEmpty(debugMessage) ?
                    "onPurchasesUpdated with debugMessage: " + debugMessage :
                    "onPurchasesUpdated with responseCode: " + result.getResponseCode();

            handlePurchasesError(result.getResponseCode(), errorMsg);
        }
    }

    /**
     * Checks each purchase token with the server off the main thread and processes the purchase
     * only when the check returns a non-empty value, which then serves as its transaction id; an
     * empty or failed check reports a cancellation instead.
     */
    private void verifyPurchases(List<MyGamesPurchase> purchases) {
        String appId = MRGSApplication.getInstance().getAppId();
        // Without an app id no token can be checked, so the whole batch is reported as one
        // cancellation.
        if (MRGSStringUtils.isEmpty(appId)) {
            MRGSLog.error("[MRGS] Current appId is null or empty. Can't check purchase.");
            BillingMetrics.logCanceledEvent();
            cancelPurchase();
            return;
        }
        // Copied so the background loop does not see later changes to the caller's list.
        List<MyGamesPurchase> purchasesCopy = new ArrayList<>(purchases);
        ThreadUtils.invokeInBackground(() -> {
            for (MyGamesPurchase purchasedItem : purchasesCopy) {
                // An empty token cancels and returns, so purchases after it in the list are not
                // checked at all.
                if (MRGSStringUtils.isEmpty(purchasedItem.getPurchaseToken())) {
                    BillingMetrics.logCanceledEvent();
                    cancelPurchase();
                    return;
                }
                regionChecker.checkPlutusPurchase(appId, purchasedItem.getPurchaseToken(), (processedPurchase, throwable) -> {
                    // A thrown error is only logged; the outcome depends solely on whether a
                    // non-empty value came back.
                    if (throwable != null) {
                        MRGSLog.error("[MRGS] check purchase error: " + throwable.getMessage());
                    }
                    if (MRGSStringUtils.isNotEmpty(processedPurchase)) {
                        processPurchase(purchasedItem, processedPurchase);
                    } else {
                        BillingMetrics.logCanceledEvent();
                        cancelPurchase();
                    }
                });
            }
        });
    }

    /**
     * Names the cancelled purchase from pendingRequest, not from store data; with no request yet
     * the SKU is empty and the product lookup returns null.
     */
    private void cancelPurchase() {
        MRGSLog.function();
        String sku = pendingRequest.isPresent() ? pendingRequest.get().getProductId() : "";
        final MRGSBillingProduct product = getProductInfo(sku);

        MRGSError err = MRGSBillingError.MRGSBillingError(0, "User canceled purchase");
        Optional<String> developerPayload = pendingRequest.isPresent() ? pendingRequest.get().getDeveloperPayload() : Optional.of("");
        // Falls back to an empty payload when the request has none.
        Optional<String> payload = developerPayload == null || !developerPayload.isPresent() ? Optional.of("") : developerPayload;

        final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                new BankPurchaseResult(sku, product, err, payload.get());
        notifyCancelledPurchase(purchaseResult);
    }

    private void processPurchases(List<MyGamesPurchase> purchases) {
        MRGSLog.function();
        // Copied and processed off the main thread; each item gets a null transaction id, so its
        // order id becomes the transaction id.
        List<MyGamesPurchase> purchasesCopy = new LinkedList<>(purchases);
        ThreadUtils.invokeInBackground(() -> {
            for (MyGamesPurchase purchasedItem : purchasesCopy) {
                processPurchase(purchasedItem, null);
            }
        });
    }

    private void processPurchase(@NonNull MyGamesPurchase purchasedItem, String transactionId) {
        MRGSLog.function();
        // purchase state: 1 - purchased, 2 - pending, 0 - unspecified
        switch (purchasedItem.getPurchaseState()) {
            case 1:
                completePurchase(purchasedItem, transactionId);
                break;
            case 2:
                deliverPurchase(purchasedItem, transactionId);
                break;
            case 0:
                MRGSError error = MRGSBillingError.MRGSBillingError(0, "proceedPurchase UNSPECIFIED_STATE");
                MRGSBillingProduct product = getProductInfo(purchasedItem.getSku());
                reportPurchaseError(error, product);
                break;
            // Any state outside 0 to 2 is ignored, with no callback at all.
            default:
                break;
        }
    }

    /**
     * Reports a response-code failure against the pending request's SKU, with an error built from
     * the raw response code and message.
     */
    private void handlePurchasesError(int responseCode, String debugMessage) {
        MRGSLog.function();
        MRGSLog.error("proceedPurchasesError: " + debugMessage);

        String sku = pendingRequest.isPresent() ? pendingRequest.get().getProductId() : "";
        MRGSBillingProduct product = getProductInfo(sku);
        MRGSError err = MRGSBillingError.MyGamesBillingError(responseCode, debugMessage);
        reportPurchaseError(err, product);
    }

    @Override
    public boolean isBillingAvailable(Context context) {
        return true;
    }

    @Override
    public void isBillingAvailable(Context context, @Nullable MRGSBillingAvailableCallback callback) {
        if (callback != null) {
            callback.onAvailable(true);
        }
    }

    @Override
    public void buyItem(String sku, @Nullable String developerPayload) {
        MRGSLog.function();
        // A null SKU fails before pendingRequest is touched, so the failure has no product and the
        // previous pending request stays in place.
        if (sku == null) {
            reportPurchaseError(MRGSBillingError.MRGSBillingError(3, "Sku can not be null"), null);
            return;
        }
        MRGSBillingEntities.MRGSBankPurchaseRequest request = new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, developerPayload);
        startPurchase(request);
    }

    @Override
    public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        // As with a null SKU, the failure carries no product and pendingRequest keeps its earlier
        // value.
        if (request == null) {
            reportPurchaseError(MRGSBillingError.MRGSBillingError(3, "MRGSBankPurchaseRequest can not be null"), null);
            return;
        }
        startPurchase(request);
    }

    /**
     * Checks run in this order: SKU loaded, current activity present, signed-in user, payload
     * size. The first check that fails reports an error and stops. pendingRequest is set before
     * any check, so a rejected request still becomes the one that later cancellations and errors
     * refer to.
     */
    private void startPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        MRGSLog.function();
        MRGSIntegrationCheck.getDiagnosticInfo(BillingDiagnostic.class).buyProduct();
        pendingRequest = Optional.of(request);
        MyGamesProduct product = (MyGamesProduct) getProductInfo(request.getProductId());
        // The SKU must come from an earlier requestProductsInfo; an unknown one is reported with a
        // bare BillingProduct carrying just the SKU.
        if (product == null) {
            reportPurchaseError(MRGSBillingError.MRGSBillingError(3, "Invalid SKU: " + request.getProductId()),
                    new BillingProduct(request.getProductId()));
            return;
        }
        Activity activity = MRGService.getInstance().getCurrentActivity();
        if (activity == null) {
            reportPurchaseError(MRGSBillingError.MRGSBillingError(1, "[MRGS] BuyItem: activity is null"), product);
            return;
        }

        Optional<String> userId = MRGSUsers.getInstance().getCurrentUserIdOptional();
        if (!userId.isPresent()) {
            final MRGSError error = MRGSBillingError.unknownUser();
            reportPurchaseError(error, product);
            return;
        }
        String developerPayload = request.getDeveloperPayload().orElse(null);
        // The limit counts bytes in the platform default charset, UTF-8 on Android, not
        // characters: 200 ASCII characters pass, but 128 two-byte characters make 256 bytes and
        // are rejected.
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            reportPurchaseError(MRGSBillingError.MRGSBillingError(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), product);
            return;
        }
        // Stored under the SKU so that later results for that SKU carry this payload back; a null
        // payload is passed on as given.
        payloadStorage.putPayload(request.getProductId(), developerPayload);

        BillingMetrics.logPurchasingEvent();
        // The purchase launches inside the device-id callback, after the id is available;
        // storeTitle and browserModeEnabled are read at that moment, not when buyItem was called.
        MRGSDevice.getInstance().getOpenUDID(udid -> {
            PurchaseRequestBuilder builder = PurchaseRequestBuilder.newBuilder()
                    .setProduct(product.getDetails())
                    .setAppId(MRGSApplication.getInstance().getAppId())
                    .setUserId(userId.get())
                    .setDeveloperPayload(developerPayload)
                    .setPlatform(MyGamesPlatform.current())
                    .setDeviceId(udid)
                    .setCountry(MRGSDevice.getInstance().getCountry())
                    .setLanguage(MRGSDevice.getInstance().getLanguage())
                    .setAppVersionName(MRGSApplication.getInstance().getApplicationVersion())
                    .setAppVersionCode(MRGSApplication.getInstance().getApplicationBuild())
                    .setStoreTitle(storeTitle)
                    .setAppsFlyerId(appsFlyerId)
                    .setPromoCode(request.getPromoCode())
                    .setStoreCountryCode(DeviceUtils.getGPStoreCountryCode())
                    .setRequestId(UUID.randomUUID().toString())
                    .setBrowserOnly(browserModeEnabled)
                    .build();
            mygamesClient.launchPurchase(activity, builder);
        });
    }

    @Override
    public void requestRegionAvailability(@NonNull games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionParams clientParams,
                                          @NonNull games.my.mrgs.utils.optional.BiConsumer<games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionResult, MRGSError> callback) {
        MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability: " + clientParams);
        regionChecker.requestRegionAvailability(clientParams, callback);
    }

    /**
     * Queries the client for one batch of SKUs and hands the converted products to a callback,
     * acting as the client's SkuDetailsListener for that query. The constructor puts every
     * requested SKU into a single batch. collect must run before a response arrives, because the
     * response handler uses the callback that collect stores.
     */
    protected class ProductsCollector implements Collector<List<MyGamesProduct>>, SkuDetailsListener {
        private final BillingClient client;
        private final ArrayList<MyGamesProduct> products;
        /**
         * Maps each SKU to the product type from the request, applied to each returned product; a
         * SKU listed twice keeps its last type.
         */
        private final Map<String, String> productTypes = new TreeMap<>();
        private final Queue<List<String>> pendingSkuBatches = new LinkedList<>();
        private Collector.ResultCallback<List<MyGamesProduct>> productsCallback;

        ProductsCollector(BillingClient client, MRGSBillingEntities.MRGSBankProductsRequest request) {
            this.client = client;
            products = new ArrayList<>(request.getItems().size());
            ArrayList<String> skus = new ArrayList<>();
            for (MRGSPair<String, String> item : request.getItems()) {
                productTypes.put(item.first, item.second);
                skus.add(item.first);
            }
            // An empty request leaves the queue empty, and collect then succeeds with no products
            // and no query.
            if (skus.size() > 0) {
                pendingSkuBatches.add(skus);
            }
        }

        @Override
        public void onSkuDetailsResponse(BillingResult result, String storeTitle, List<games.my.mrgs.billing.internal.mygames.BillingProduct> products) {
            // Code 0 with a null list still succeeds, with an empty product list.
            if (result.getResponseCode() == 0) {
                if (products != null) {
                    this.convertProducts(products);
                }
                MRGSLog.d("Loading skuDetails OK. Result: title - " + storeTitle + " products - " + products);
                // Written to the outer instance so later purchase requests carry the store title
                // from this query.
                MyGamesBillingImpl.this.storeTitle = storeTitle;
                productsCallback.onSuccess(this.products);
            } else {
                String errorMsg = "Error loading skuDetails. Response code: " + result.getResponseCode();
                MRGSLog.error(errorMsg);
                // The error uses code 1 whatever the response code was; the real code appears only
                // in the message.
                productsCallback.onFailed(MRGSBillingError.MyGamesBillingError(1, errorMsg));
            }
        }

        @Override
        public void collect(ResultCallback<List<MyGamesProduct>> callback) {
            productsCallback = callback;
            // Takes one batch per call; because the constructor queues at most one, a second
            // collect on the same object succeeds immediately with the products gathered so far.
            List<String> skus = pendingSkuBatches.poll();
            if (skus != null) {
                // Cookie and host come from JVM system properties; an unset property gives null.
                ProductsRequestBuilder builder = ProductsRequestBuilder.newBuilder()
                        .setProductIds(skus)
                        .setAppId(MRGSApplication.getInstance().getAppId())
                        .setStoreCountryCode(DeviceUtils.getGPStoreCountryCode())
                        .setCookie(System.getProperty("mrgs.mygames.operdev"))
                        .setHost(System.getProperty("mrgs.mygames.billing.host"))
                        .build();

                client.queryProducts(builder, this);
            } else {
                callback.onSuccess(products);
            }
        }

        private void convertProducts(List<games.my.mrgs.billing.internal.mygames.BillingProduct> details) {
            for (games.my.mrgs.billing.internal.mygames.BillingProduct detail : details) {
                MyGamesProduct converted = MyGamesProduct.fromDetails(detail);
                // A returned product that the request did not list gets a null type.
                converted.type = productTypes.get(detail.getProductId());
                this.products.add(converted);
            }
        }
    }
}
