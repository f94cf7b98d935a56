/*
 * Opens the purchase page in a browser and turns the return into a purchase outcome. launch starts
 * the activity with a product bundle, a browser package and a result receiver. The first onResume
 * builds the page address with PurchaseUrlBuilder, marks browserOpened and opens the browser. A
 * return link with the redirect scheme, delivered as a new intent, is parsed and broadcast by
 * finishWith. A later resume with no such link is broadcast as a cancelled purchase with code 1.
 * The finished flag stops any step from acting once the activity has ended, and browserOpened is
 * kept across recreation through the saved state.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;

/**
 * Opens the purchase page in a browser (a Custom Tab of the given browser, or any browser for
 * "browser_only"); when no browser opens, the result receiver is told so. The browser's return
 * link (BillingUtils.getRedirectUri) comes back here and goes out as the purchase's outcome; coming
 * back without it is a cancelled purchase.
 */
public final class CustomTabActivity extends Activity {
    private static final String TAG = "CustomTabActivity";
    private static final String EXTRA_BROWSER_PACKAGE = "browser.package";
    private static final String EXTRA_RESULT_RECEIVER = "result.receiver";
    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String BROWSER_ONLY = "browser_only";
    /**
     * Saved-state key for browserOpened. It lets a recreated activity know the browser was already
     * shown.
     */
    private static final String KEY_BROWSER_OPENED = "browser_opened";

    private Bundle productData;
    /**
     * Set just before the browser is opened. When it is already true on resume, the user came back
     * without the redirect arriving.
     */
    private boolean browserOpened;
    /**
     * Becomes true on each path that ends the activity: onCreate without product data, a browser
     * that cannot be started, and finishWith. onResume then does nothing, so no second browser and
     * no second result.
     */
    private boolean finished;

    static void launch(@NonNull Activity activity, @NonNull String browserPackage, @NonNull Bundle data,
                       @NonNull ResultReceiver resultReceiver) {
        // No intent flags are added here. The calling activity's task decides where this activity
        // runs.
        Intent launchIntent = new Intent(activity, CustomTabActivity.class);
        launchIntent.putExtra(EXTRA_BROWSER_PACKAGE, browserPackage);
        launchIntent.putExtra(MyGamesBillingActivity.EXTRA_PRODUCT_DATA, data);
        launchIntent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        activity.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productData = getIntent().getBundleExtra(MyGamesBillingActivity.EXTRA_PRODUCT_DATA);
        // With browserOpened restored, a recreated activity reports a cancellation on resume
        // instead of opening the purchase page a second time.
        browserOpened = savedInstanceState != null && savedInstanceState.getBoolean(KEY_BROWSER_OPENED);
        // Without product data there is no page to build and no product to report as cancelled.
        if (productData == null) {
            // Opened by a return link with no purchase running.
            finished = true;
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose data has the redirect scheme end the purchase. Any other new intent
        // is ignored and the activity keeps waiting.
        if (intent.getData() != null && BillingUtils.REDIRECT_SCHEME.equals(intent.getData().getScheme())) {
            BillingResult result = DeeplinkPurchaseParser.INSTANCE.getPurchaseOperationResult(intent);
            String purchaseData = DeeplinkPurchaseParser.INSTANCE.parseDeeplinkPurchaseData(intent);
            // The code and message come from the deep link. When the link carries no purchase
            // data, a cancelled-purchase record for this product is sent in its place.
            finishWith(result.getResponseCode(), result.getMessage(),
                    purchaseData != null ? purchaseData : BillingUtils.createCanceledPurchaseData(productData));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onNewIntent runs before the onResume that follows it. So when the redirect has already
        // been handled, this return keeps that resume from also reporting a cancellation.
        if (finished) {
            return;
        }
        // Reached when the user leaves the browser, for example with back, before any redirect
        // arrives.
        if (browserOpened) {
            finishWith(1, "Browser closed.", BillingUtils.createCanceledPurchaseData(productData));
            return;
        }
        // Set before openBrowser so that the next resume, after the browser closes, takes the
        // cancelled branch.
        browserOpened = true;
        openBrowser();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_BROWSER_OPENED, browserOpened);
    }

    private void openBrowser() {
        String browserPackage = getIntent().getStringExtra(EXTRA_BROWSER_PACKAGE);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PurchaseUrlBuilder.build(productData)));
        // For any value other than "browser_only", the intent is pinned to that package. It also
        // carries the Custom Tabs session extra: the key's presence, even with a null binder, asks
        // the browser for a Custom Tab. With "browser_only", any app that handles the view intent
        // may open the page.
        if (!BROWSER_ONLY.equals(browserPackage)) {
            Bundle session = new Bundle();
            session.putBinder(EXTRA_CUSTOM_TABS_SESSION, null);
            viewIntent.putExtras(session);
            viewIntent.setPackage(browserPackage);
        }
        try {
            MRGSLog.d(TAG + " opening " + viewIntent.getData());
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            // When no activity can open the page, no purchase broadcast is sent. The result
            // receiver alone gets code 1 with no data, and finished keeps later resumes quiet.
            MRGSLog.error(TAG + " no browser for the purchase page", e);
            finished = true;
            ResultReceiver resultReceiver = getIntent().getParcelableExtra(EXTRA_RESULT_RECEIVER);
            if (resultReceiver != null) {
                resultReceiver.send(1, null);
            }
            finish();
        }
    }

    private void finishWith(int responseCode, String message, String purchaseData) {
        // Marked first, so any resume after finish() does nothing.
        finished = true;
        Intent purchaseIntent = new Intent(PurchaseHelper.ACTION_PURCHASES_UPDATED);
        // Limiting the broadcast to the app's own package means only receivers inside this app,
        // such as PurchaseHelper, get the outcome.
        purchaseIntent.setPackage(getApplicationContext().getPackageName());
        purchaseIntent.putExtra(PurchaseHelper.EXTRA_RESPONSE_CODE, responseCode);
        purchaseIntent.putExtra(PurchaseHelper.EXTRA_RESPONSE_MESSAGE, message);
        purchaseIntent.putExtra(PurchaseHelper.EXTRA_PURCHASE_DATA, purchaseData);
        sendBroadcast(purchaseIntent);
        finish();
    }
}
