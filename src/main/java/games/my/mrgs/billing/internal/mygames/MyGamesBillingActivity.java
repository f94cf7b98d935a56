/*
 * Hosts the MyGames payment page in a WebView and turns its outcome into one broadcast of the
 * PURCHASES_UPDATED action, addressed to the app's own package. The page URL is built from the
 * product Bundle passed as an extra. The page reports back through a JavaScript bridge named
 * MRGSBilling, which records the response code and purchase data and closes the screen. Load
 * errors and invalid parameters are broadcast at once; otherwise onDestroy sends the recorded
 * result, or a cancellation if none arrived. The finished flag keeps each activity instance to at
 * most one broadcast.
 */
package games.my.mrgs.billing.internal.mygames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.R;
import games.my.mrgs.internal.utils.EdgeToEdge;
import games.my.mrgs.internal.utils.SystemBarStyle;
import games.my.mrgs.utils.MRGSStringUtils;

public final class MyGamesBillingActivity extends AppCompatActivity implements BillingWebViewClient.PageListener {
    /**
     * Extra key for the product Bundle in the launch intent; the same key stores that Bundle in
     * the saved instance state.
     */
    static final String EXTRA_PRODUCT_DATA = "product.data";

    private static final String DEFAULT_TITLE = "Market | MyGames";
    private static final String TAG = "MyGamesBillingActivity";

    /**
     * Keys under which BillingClientImpl fills the launch Bundle; this class itself reads
     * KEY_STORE_TITLE for the toolbar title.
     */
    static final String KEY_PRODUCT_ID = "product_id";
    static final String KEY_MARKET_URL = "market_url";
    static final String KEY_APP_ID = "app_id";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_DEVELOPER_PAYLOAD = "developer_payload";
    static final String KEY_AUTH_TOKEN = "mygames_auth_token";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_COUNTRY = "country";
    static final String KEY_LANGUAGE = "language";
    static final String KEY_APP_VERSION_NAME = "app_version_name";
    static final String KEY_APP_VERSION_CODE = "app_version_code";
    static final String KEY_STORE_TITLE = "app_store_title_key";
    static final String KEY_APPSFLYER_ID = "app_appsflyer_id";
    static final String KEY_PROMO_CODE = "promo_code";
    static final String KEY_STORE_COUNTRY_CODE = "store_country_code";
    static final String KEY_WEB_VIEW = "webView";
    static final String KEY_REDIRECT_URI = "redirect_uri";
    static final String KEY_MARKET_PURCHASE_TOKEN = "market_purchase_token";

    private static final String KEY_LAST_RESPONSE_CODE = "last_response_code";
    private static final String KEY_PURCHASE_DATA = "purchase_data";

    private WebView webView;

    private Bundle productData;
    private boolean finished;

    /**
     * -1 means no result has arrived yet; onCreate rebuilds hasResponse from this value after
     * recreation, because hasResponse itself is not saved.
     */
    private int responseCode = -1;
    private String purchaseData;
    private boolean hasResponse;

    /**
     * Cookies are accepted before any page loads. BillingWebViewClient gets this activity as its
     * PageListener, so load errors, invalid parameters and browser requests come back to the
     * callbacks below.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView() {
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().acceptThirdPartyCookies(webView);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new BillingWebViewClient(this));
        webView.setWebChromeClient(new BillingChromeClient());
        webView.addJavascriptInterface(new BillingResultListener(), "MRGSBilling");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Edge-to-edge styling is applied before super.onCreate, with a dark scrim on both the
        // status bar and the navigation bar.
        SystemBarStyle systemBarStyle = SystemBarStyle.dark(EdgeToEdge.getDefaultDarkScrim());
        EdgeToEdge.enable(this, systemBarStyle, systemBarStyle);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrgs_activty_my_games_billing);
        webView = findViewById(R.id.web_view);

        configureWebView();
        String pageTitle;
        // Only a fresh start loads the URL; after recreation the fields are restored from saved
        // state and no URL is loaded here.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent == null) {
                MRGSLog.d("MyGamesBilling intent cannot be null.");
                // Finishing this early still runs onDestroy, which broadcasts a cancellation
                // because no response was recorded.
                finish();
                return;
            }
            productData = intent.getBundleExtra(MyGamesBillingActivity.EXTRA_PRODUCT_DATA);
            if (productData == null || productData.isEmpty()) {
                MRGSLog.d("MyGamesBilling extra data cannot be null or empty.");
                finish();
                return;
            }
            String url = PurchaseUrlBuilder.build(productData);
            MRGSLog.d("MyGamesBilling " + url);
            webView.loadUrl(url);
        } else {
            productData = savedInstanceState.getBundle(EXTRA_PRODUCT_DATA);
            responseCode = savedInstanceState.getInt(KEY_LAST_RESPONSE_CODE);
            purchaseData = savedInstanceState.getString(KEY_PURCHASE_DATA);
            // A saved code of -1 means nothing had been received before recreation.
            hasResponse = responseCode != -1;
        }
        pageTitle = extractTitle(productData);
        setupToolbar(pageTitle);
    }

    @Override
    protected void onDestroy() {
        // isFinishing separates a real close from a destroy caused by a configuration change, so
        // rotating the screen does not report a result.
        super.onDestroy();
        if (isFinishing()) {
            Intent purchaseIntent = createPurchasesIntent();
            if (!finished) {
                finished = true;
                // When the page never sent a result, the close is reported as a cancellation with
                // code 1 and purchase data built from the product Bundle.
                if (hasResponse) {
                    purchaseIntent.putExtra("response_code", responseCode);
                    purchaseIntent.putExtra("inapp_purchase_data", purchaseData);
                } else {
                    purchaseIntent.putExtra("response_code", 1);
                    purchaseIntent.putExtra("inapp_purchase_data", BillingUtils.createCanceledPurchaseData(productData));
                    purchaseIntent.putExtra("response_message", "Billing dialog closed.");
                }
                sendBroadcast(purchaseIntent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps productData and the last response, so a recreated activity can still broadcast the
        // right result when it finally closes.
        outState.putBundle(EXTRA_PRODUCT_DATA, productData);
        outState.putInt(KEY_LAST_RESPONSE_CODE, responseCode);
        outState.putString(KEY_PURCHASE_DATA, purchaseData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setupToolbar(String title) {
        setTitle(title);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.mrgs_ic_close);
        }
    }

    /**
     * The bundle goes into the intent as a single extra; onCreate finishes at once if it is
     * missing or empty.
     */
    static void launch(@NonNull Context context, @NonNull Bundle data) {
        Intent launchIntent = new Intent(context, MyGamesBillingActivity.class);
        launchIntent.putExtra(EXTRA_PRODUCT_DATA, data);
        context.startActivity(launchIntent);
    }

    /**
     * Falls back to DEFAULT_TITLE when the bundle is null or holds no non-empty store title.
     */
    private String extractTitle(@Nullable Bundle bundle) {
        String title = null;
        if (bundle != null) {
            title = bundle.getString(KEY_STORE_TITLE);
        }
        return MRGSStringUtils.isEmpty(title) ? DEFAULT_TITLE : title;
    }

    /**
     * setPackage limits delivery of the broadcast to receivers inside this application.
     */
    private Intent createPurchasesIntent() {
        Intent purchasesIntent = new Intent("games.my.mrgs.mygames.billing.PURCHASES_UPDATED");
        purchasesIntent.setPackage(getApplicationContext().getPackageName());
        return purchasesIntent;
    }

    /**
     * Code 6 here and code 7 below are sent with finished set first, so the onDestroy that follows
     * does not add a second broadcast.
     */
    @Override
    public void onInvalidParams() {
        if (!finished) {
            finished = true;
            Intent purchaseIntent = createPurchasesIntent();
            purchaseIntent.putExtra("response_code", 6);
            purchaseIntent.putExtra("response_message", "Invalid web params.");
            sendBroadcast(purchaseIntent);
            finish();
        }
    }

    @Override
    public void onPageError(int errorCode, @Nullable CharSequence description) {
        if (!finished) {
            finished = true;
            Intent purchaseIntent = createPurchasesIntent();
            purchaseIntent.putExtra("response_code", 7);
            purchaseIntent.putExtra("response_message", "WebView failed to load page, errorCode: " + errorCode + ", description: " + description);
            sendBroadcast(purchaseIntent);
            finish();
        }
    }

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW. If none can be started, the error is
     * logged, a dialog tells the user no browser was found, and the billing screen stays open.
     */
    @Override
    public void openBrowser(@NonNull String url) {
        try {
            Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(openIntent);
        } catch (Exception exception) {
            MRGSLog.error("MRGSMyGamesBillingActivity, couldn't open browser: " + exception.getMessage(), exception);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mrg_billing_browser_not_found_title)
                    .setMessage(R.string.mrg_billing_browser_not_found_message)
                    .setPositiveButton(R.string.mrg_billing_browser_not_found_ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    private class BillingResultListener {

        @JavascriptInterface
        public void mrgsMarketPaymentCallback(@NonNull String response) {
            MRGSLog.d("BillingResultListener#callback: " + response);
            BillingResult result = BillingUtils.parseBillingResult(response);
            // Codes 0 and 1 are final: the result is stored and the screen closes, so onDestroy
            // broadcasts it. Code 5 is stored without closing the screen, and only when no code 0
            // was recorded, so a later 5 never replaces a success. All other codes are ignored.
            switch (result.getResponseCode()) {
                case 0:
                case 1:
                    hasResponse = true;
                    responseCode = result.getResponseCode();
                    purchaseData = BillingUtils.createPurchaseData(productData, response);
                    if (!isFinishing()) {
                        MyGamesBillingActivity.this.finish();
                    }
                    break;
                case 5:
                    if (responseCode != 0) {
                        hasResponse = true;
                        responseCode = result.getResponseCode();
                        purchaseData = BillingUtils.createPurchaseData(productData, response);
                    }
                    break;
            }
        }

        @JavascriptInterface
        public void openUrl(@NonNull String url) {
            MRGSLog.d("BillingResultListener#openUrl: " + url);
            MyGamesBillingActivity.this.openBrowser(url);
        }
    }

}
