/*
 * Runs the MRGSMyGamesBilling shop flow against a LocalServer. start serves an empty SDK config
 * and a product list for app1, launches the app and initialises the service with that server as
 * host and a user id. It also installs a delegate that records each callback as a short line in
 * answers. Tests load products first, then buy: buyAndShowScreen builds the purchase activity the
 * SDK started, and the test plays the page's or WebView's part by calling its client or bridge
 * directly. Answers arrive off the test thread, so the checks wait with Await.until.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.internal.mygames.CustomTabActivity;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyGamesBillingTest {
    private LocalServer server;
    /**
     * Copy-on-write, because delegate callbacks may add entries from another thread while the test
     * reads them.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private MRGSMyGamesBilling billing;

    @Before
    public void start() throws Exception {
        server = new LocalServer("{\"/sdk/config/app1\": {}}");
        // The product's marketUrl points at this server's /buy path, which the purchase screen and
        // the browser then open.
        server.reply("/mygames/products/app1", 200, "{\"response\": {\"windowTitle\": \"Shop\", \"products\": [{\"productId\": \"gems\","
                + " \"marketUrl\": \"" + server.url() + "/buy\"}]}}");
        Activity activity = AppStart.launch();
        MRGServiceParams params = MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID);
        params.setHost(server.url());
        MRGService.service(activity, params);
        // This user id reaches the purchase page as its user_id query parameter.
        MRGSUsers.getInstance().setUserId("player-1");
        billing = MRGSMyGamesBilling.getInstance();
        billing.setDelegate(new MRGSBillingDelegate() {
            public void onReceiveProductsResponse(MRGSBillingEntities.MRGSBankProductsResponse response) {
                // Gives "products gems [gold]" when gold is unknown to the shop.
                answers.add("products " + response.getProducts().get(0).getSku() + " " + response.getInvalidProductIds());
            }

            public void onReceiveProductsError(MRGSBillingEntities.MRGSBankProductsResponse response) {
                answers.add("products error " + response.getError().getErrorCode());
            }

            public void onReceiveSuccessfulPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) {
                answers.add("paid " + result.getProductIdentifier());
            }

            public void onReceivePendingPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) {
                answers.add("pending " + result.getProductIdentifier());
            }

            public void onReceiveFailedPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) {
                answers.add("failed " + result.getProductIdentifier() + " " + result.getError().getErrorCode());
            }

            public void onReceiveCancelledPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) {
                answers.add("cancelled " + result.getProductIdentifier() + " " + result.getDeveloperPayload());
            }
        });
    }

    @After
    public void stop() {
        server.close();
    }

    private void loadProducts() throws Exception {
        // gold is not in the server's product list, so it must come back as an invalid id.
        billing.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest().addItem("gems", "cons").addItem("gold", "cons"));
        assertTrue(Await.until(() -> !answers.isEmpty()));
    }

    /** Buys gems and shows the purchase screen the app asked for, as Android would. */
    private ActivityController<MyGamesBillingActivity> buyAndShowScreen() throws Exception {
        billing.buyItem("gems", "order-7");
        Application app = RuntimeEnvironment.getApplication();
        // The SDK starts the purchase activity on the application, so the intent is taken from the
        // application's shadow and built into a running activity.
        assertTrue(Await.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyGamesBillingActivity.class, intent).setup();
    }

    @Test
    public void productInfoComesFromTheShop() throws Exception {
        loadProducts();
        assertEquals("products gems [gold]", answers.get(0));
        // awaitRequest with index 0 returns the body of the first request to that path, which must
        // list both requested ids.
        assertTrue(server.awaitRequest("/mygames/products/app1", 0).contains("\"productIds\":[\"gems\",\"gold\"]"));
    }

    @Test
    public void closingThePurchaseScreenCancels() throws Exception {
        loadProducts();
        ActivityController<MyGamesBillingActivity> screen = buyAndShowScreen();
        WebView page = screen.get().findViewById(games.my.mrgs.billing.R.id.web_view);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/buy", url.getPath());
        assertEquals("player-1", url.getQueryParameter("user_id"));
        // closeButton finds the toolbar's ImageButton, and clicking it must finish the screen.
        closeButton(screen.get().findViewById(games.my.mrgs.billing.R.id.toolbar)).performClick();
        assertTrue(screen.get().isFinishing());
        // The screen is torn down before the wait, and the cancel answer then carries the payload
        // order-7 given to buyItem.
        screen.pause().stop().destroy();
        assertTrue(Await.until(() -> answers.size() > 1));
        assertEquals("cancelled gems order-7", answers.get(1));
    }

    @Test
    public void purchasePageServerErrorFails() throws Exception {
        loadProducts();
        ActivityController<MyGamesBillingActivity> screen = buyAndShowScreen();
        WebView page = screen.get().findViewById(games.my.mrgs.billing.R.id.web_view);
        // The WebView engine's part: the purchase page's server answers 500.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(page).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // A 500 on the main-frame page finishes the screen and reports a failed purchase with
        // error code 7.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request,
                new WebResourceResponse("text/html", "utf-8", 500, "Internal Server Error", null, null));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertTrue(Await.until(() -> answers.size() > 1));
        assertEquals("failed gems 7", answers.get(1));
    }

    @Test
    public void aClosedPageWithAnOrderIsPaidOnlyWhenTheShopConfirmsIt() throws Exception {
        // The check endpoint confirms the order with a payment id, so a cancelledPayment status
        // that has an order id is reported as paid.
        server.reply("/payments/check/app1", 200, "{\"response\": {\"paymentId\": \"pay-1\"}}");
        loadProducts();
        ActivityController<MyGamesBillingActivity> screen = buyAndShowScreen();
        WebView page = screen.get().findViewById(games.my.mrgs.billing.R.id.web_view);
        // The purchase page's part: it reports the payment left open on order o-1.
        Object bridge = shadowOf(page).getJavascriptInterface("MRGSBilling");
        // The bridge's class is known only at runtime, so its callback is looked up by name and
        // made accessible before it is called.
        java.lang.reflect.Method callback = bridge.getClass().getMethod("mrgsMarketPaymentCallback", String.class);
        callback.setAccessible(true);
        callback.invoke(bridge, "{\"status\": \"cancelledPayment\", \"orderId\": \"o-1\"}");
        screen.pause().stop().destroy();
        assertTrue(Await.until(() -> answers.size() > 1));
        assertEquals("paid gems", answers.get(1));
        // The order id from the page goes to the check endpoint as marketPurchaseToken.
        assertEquals("{\"marketPurchaseToken\":\"o-1\"}", server.awaitRequest("/payments/check/app1", 0));
    }

    @Test
    public void regionAvailability() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        String path = "/payments/region/app1";
        server.reply(path, 200, "{\"response\": {\"available\": true}}");
        // Each reply is set before its request, so the three calls see true, false and a 500 in
        // turn.
        billing.requestRegionAvailability(new MRGSMyGamesBillingRequestRegionParams("DE"), (result, error) -> results.add(result.isAvailable() + " " + error));
        assertTrue(Await.until(() -> results.size() == 1));
        server.reply(path, 200, "{\"response\": {\"available\": false}}");
        billing.requestRegionAvailability(new MRGSMyGamesBillingRequestRegionParams("FR"), (result, error) -> results.add(result.isAvailable() + " " + error));
        assertTrue(Await.until(() -> results.size() == 2));
        server.reply(path, 500, "");
        // On a 500 the result is null and an error is given, hence "null true".
        billing.requestRegionAvailability(new MRGSMyGamesBillingRequestRegionParams("US"), (result, error) -> results.add(result + " " + (error != null)));
        assertTrue(Await.until(() -> results.size() == 3));
        assertEquals("[true null, false null, null true]", results.toString());
        // The first request carries the given country code as customStoreCountryCode.
        assertTrue(server.awaitRequest(path, 0).contains("\"customStoreCountryCode\":\"DE\""));
    }

    @Test
    public void browserModeOpensThePageInTheBrowser() throws Exception {
        loadProducts();
        billing.setBrowserModeEnabled(true);
        // In browser mode, buyItem without a payload goes through CustomTabActivity instead of the
        // purchase screen.
        billing.buyItem("gems");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Await.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomTabActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CustomTabActivity> tab = Robolectric.buildActivity(CustomTabActivity.class, intent).setup();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // No package is set, so the system picks the app that handles the view intent.
        assertNull(browser.getPackage());
        assertEquals("/buy", browser.getData().getPath());
        // Back from the browser: no purchase answer in browser mode.
        tab.pause().resume();
        assertTrue(tab.get().isFinishing());
        // The wait is expected to time out and its result is ignored; the count must stay at the
        // single products answer.
        Await.until(() -> answers.size() > 1);
        assertEquals(1, answers.size());
    }

    /**
     * Returns the toolbar's first ImageButton child and fails the test if there is none.
     */
    private static View closeButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        throw new AssertionError("no close button");
    }
}
