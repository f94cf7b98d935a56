/*
 * Implements the billing client by splitting work between two helpers: product queries go to
 * MyGamesBillingApi over HTTP, and start and stop are forwarded to PurchaseHelper, which is
 * created with the purchase listener. A purchase is launched by packing every request field into a
 * Bundle and handing it to a Custom Tab or to the browser-only path. It falls back to
 * MyGamesBillingActivity's WebView when no supported browser is found or the tab reports back
 * through its ResultReceiver.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.internal.PurchaseListener;
import games.my.mrgs.billing.internal.ProductsRequestBuilder;
import games.my.mrgs.billing.internal.PurchaseRequestBuilder;
import games.my.mrgs.billing.internal.SkuDetailsListener;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGSKtKt;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSStringUtils;

final class BillingClientImpl extends BillingClient {

    @NonNull
    private final MyGamesBillingApi api;

    @NonNull
    private final PurchaseHelper purchaseHelper;

    /**
     * Both helpers are built once here and live as long as this client; the builder has already
     * rejected missing arguments.
     */
    BillingClientImpl(@NonNull Context context,
                      @NonNull RestClient restClient,
                      @NonNull MRGSHost mrgsHost,
                      @NonNull PurchaseListener listener) {
        api = new MyGamesBillingApi(restClient, mrgsHost);
        purchaseHelper = new PurchaseHelper(context, listener);
    }

    @Override
    public void start() {
        purchaseHelper.start();
    }

    @Override
    public void stop() {
        purchaseHelper.stop();
    }

    @Override
    public void launchPurchase(@NonNull Activity activity, @NonNull PurchaseRequestBuilder request) {
        // Capacity 18 matches the entries written below: 16 strings from the request plus the
        // web-view flag and the redirect URI.
        Bundle bundle = new Bundle(18);
        bundle.putString(MyGamesBillingActivity.KEY_PRODUCT_ID, request.getProduct().getProductId());
        bundle.putString(MyGamesBillingActivity.KEY_MARKET_URL, request.getProduct().getMarketUrl());
        bundle.putString(MyGamesBillingActivity.KEY_APP_ID, request.getAppId());
        bundle.putString(MyGamesBillingActivity.KEY_USER_ID, request.getUserId());
        bundle.putString(MyGamesBillingActivity.KEY_DEVELOPER_PAYLOAD, request.getDeveloperPayload());
        bundle.putString(MyGamesBillingActivity.KEY_AUTH_TOKEN, request.getAuthToken());
        bundle.putString(MyGamesBillingActivity.KEY_DEVICE_ID, request.getDeviceId());
        bundle.putString(MyGamesBillingActivity.KEY_COUNTRY, request.getCountry());
        bundle.putString(MyGamesBillingActivity.KEY_LANGUAGE, request.getLanguage());
        bundle.putString(MyGamesBillingActivity.KEY_APP_VERSION_NAME, request.getAppVersionName());
        bundle.putString(MyGamesBillingActivity.KEY_APP_VERSION_CODE, request.getAppVersionCode());
        bundle.putString(MyGamesBillingActivity.KEY_STORE_TITLE, request.getStoreTitle());
        bundle.putString(MyGamesBillingActivity.KEY_APPSFLYER_ID, request.getAppsFlyerId());
        bundle.putString(MyGamesBillingActivity.KEY_PROMO_CODE, request.getPromoCode());
        bundle.putString(MyGamesBillingActivity.KEY_STORE_COUNTRY_CODE, request.getStoreCountryCode());
        bundle.putString(MyGamesBillingActivity.KEY_MARKET_PURCHASE_TOKEN, request.getMarketPurchaseToken());

        // Browser flow by default; the WebView fallback switches this flag to 1
        bundle.putInt(MyGamesBillingActivity.KEY_WEB_VIEW, 0);
        bundle.putString(MyGamesBillingActivity.KEY_REDIRECT_URI, BillingUtils.getRedirectUri());

        // With browser-only set, the Custom Tab package lookup is skipped and the literal
        // "browser_only" is passed in place of a package name.
        if (request.isBrowserOnly()) {
            // The receiver ignores resultCode and the data, so any result sent back is taken to
            // mean the browser could not be used, and the WebView opens with the same bundle.
            // Binding the Handler to the main looper makes that fallback start the activity on the
            // UI thread.
            ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    MRGSLog.d("MyGamesBilling couldn't launch browser");
                    launchWebView(activity, bundle);
                }
            };
            CustomTabActivity.launch(activity, "browser_only", bundle, resultReceiver);
            return;
        }

        // An empty package means no browser on the device supports Custom Tabs, so the WebView is
        // opened straight away without trying a tab.
        String browserPackage = MRGSKtKt.getCustomTabBrowserPackage(activity);
        if (MRGSStringUtils.isEmpty(browserPackage)) {
            MRGSLog.d("MyGamesBilling couldn't launch custom tab, cause: couldn't find supported browser");
            launchWebView(activity, bundle);
            return;
        }

        MRGSLog.d("MyGamesBilling launch custom tab");
        ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                MRGSLog.d("MyGamesBilling couldn't launch custom tab");
                launchWebView(activity, bundle);
            }
        };
        CustomTabActivity.launch(activity, browserPackage, bundle, resultReceiver);
    }

    /**
     * Changes the bundle the caller built, setting the web-view flag to 1, and then starts the
     * billing activity with that bundle as its extra data.
     */
    private void launchWebView(@NonNull Activity activity, @NonNull Bundle bundle) {
        bundle.putInt(MyGamesBillingActivity.KEY_WEB_VIEW, 1);
        bundle.putInt(MyGamesBillingActivity.KEY_REDIRECT_URI, 1);

        MRGSLog.d("MyGamesBilling launch webview");
        MyGamesBillingActivity.launch(activity, bundle);
    }

    /**
     * Runs asynchronously: the listener is called later on the main thread with either the product
     * list or an error result.
     */
    @Override
    public void queryProducts(@NonNull ProductsRequestBuilder productsRequest, @NonNull SkuDetailsListener listener) {
        api.fetchProducts(productsRequest, listener);
    }

}
