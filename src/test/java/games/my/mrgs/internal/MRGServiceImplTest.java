/*
 * Starts the service before each test against a local server that serves a remote config, a
 * purchase answer and a compliance answer. The tests then check what start-up leaves behind and
 * how purchase answers become validated purchases on the core dispatcher. The host override points
 * the service's requests at that server, and the after-step closes it so the next test binds a
 * fresh one.
 */
package games.my.mrgs.internal;

import android.app.Activity;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.MRGSMyGamesBilling;
import games.my.mrgs.internal.bus.CoreDispatcher;
import games.my.mrgs.internal.bus.data.ConsentStatus;
import games.my.mrgs.internal.bus.data.PaymentSource;
import games.my.mrgs.internal.bus.data.ValidatedPurchase;
import games.my.mrgs.internal.config.MRGSRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceImplTest {
    private LocalServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        // The config route turns ironSource segments on, which the first test reads back; the
        // purchase route answers with transaction id tx-7.
        server = new LocalServer("{\"/sdk/config/app1\": {\"response\": {\"ironSource\": {\"segmentsEnabled\": true}}},"
                + "\"/sdk/purchase\": {\"response\": {\"transactionId\": \"tx-7\"}},"
                + "\"/sdk/compliance/app1\": {\"response\": {\"ccpa\": false}}}");
        activity = AppStart.launch();
        MRGServiceParams params = MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID);
        params.setHost(server.url());
        MRGService.service(activity, params);
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void serviceStartsTheModulesAndKeepsTheConfig() throws Exception {
        assertTrue(MRGService.getInstance().isInitialized());
        assertSame(activity, MRGService.getInstance().getCurrentActivity());
        assertEquals("my-games", MRGSMyGamesBilling.getInstance().getBillingName());
        // The config arrives asynchronously, so the test polls until it is non-null before reading
        // from it.
        assertTrue(Await.until(() -> MRGSRemoteConfig.getInstance().getLatestConfig() != null));
        assertTrue(MRGSRemoteConfig.getInstance().getLatestConfig().getIronSourceConfig().isSegmentEnabled());
    }

    @Test
    public void onlyStatOnlyPurchaseAnswersBecomeValidatedPurchases() throws Exception {
        // Copy-on-write because the subscriber may be called from a thread other than the test's.
        List<ValidatedPurchase> purchases = new CopyOnWriteArrayList<>();
        CoreDispatcher.Subscriber subscriber = new CoreDispatcher.Subscriber() {
            @Override
            public void onConsentStatus(ConsentStatus status) {
            }

            @Override
            public void onValidatedPurchase(ValidatedPurchase purchase) {
                purchases.add(purchase);
            }
        };
        CoreDispatcher.subscribe(subscriber);
        try {
            // Token-1 is sent with statOnly false and token-2 with statOnly true; only token-2 is
            // expected to come back as a validated purchase.
            MRGSTransferManager.send(purchase("token-1", false));
            MRGSTransferManager.send(purchase("token-2", true));
            assertTrue(Await.until(() -> !purchases.isEmpty()));
            // Its result is not checked: it gives a second purchase time to arrive, and the size
            // assertion then requires that none did.
            Await.until(() -> purchases.size() > 1);
            assertEquals(1, purchases.size());
            assertEquals(PaymentSource.GOOGLE, purchases.get(0).getSource());
            assertEquals("tx-7", purchases.get(0).getTransactionId());
            assertEquals("token-2", purchases.get(0).getPurchaseToken());
        } finally {
            // Unsubscribing in finally keeps this subscriber from receiving events in later tests
            // even when an assertion fails.
            CoreDispatcher.unsubscribe(subscriber);
        }
    }

    /**
     * Wraps the token and the flag into a request for the purchase action, ready for the transfer
     * manager to send.
     */
    private static MRGSMap purchase(String token, boolean statOnly) {
        MRGSMap post = new MRGSMap();
        post.put("purchaseToken", token);
        post.put("statOnly", statOnly);
        return MRGSTransferManager.request(MRGServiceImpl.ACTION_PURCHASE, post);
    }
}
