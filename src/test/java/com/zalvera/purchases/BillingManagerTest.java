/*
 * Exercises BillingManager against a BillingClient whose products and purchases the test registers
 * by hand. It covers queries, purchases, the replay of owned purchases when the activity restarts,
 * and acknowledge and consume. Each manager call answers through a callback collected in answers.
 * Connection and purchase changes go to the game as BillingStatus messages, which statuses parses
 * from the captured text in order. start and stop reset the client's registry so one test's
 * products and purchases do not leak into the next, and most checks idle the main looper before
 * reading results.
 */
package com.zalvera.purchases;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private Activity activity;
    private UnityMessages messages;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The reset comes first, so the two products added below are the only ones this test sees.
        BillingClient.reset();
        // Only gems has a one-time offer with a price; vip, a subscription, has none.
        BillingClient.addProduct("{\"productId\":\"gems\",\"type\":\"inapp\",\"title\":\"Gems\",\"oneTimePurchaseOfferDetails\":"
                + "{\"formattedPrice\":\"€0.99\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"EUR\"}}");
        BillingClient.addProduct("{\"productId\":\"vip\",\"type\":\"subs\",\"title\":\"VIP\"}");
        activity = AppStart.launch();
        messages = new UnityMessages();
    }

    @After
    public void stop() {
        messages.close();
        BillingClient.reset();
    }

    /**
     * Builds a purchase from its JSON form. token is used both as the order id suffix and as the
     * purchase token, which tokens reads back from each status.
     */
    private static Purchase purchase(String product, String token, int state) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\",\"purchaseTime\":1000}", "signature");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The "BillingStatus" messages sent to the game, in order.
    private List<JSONObject> statuses() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        Matcher m = Pattern.compile("UnitySendMessage NativeServices.BillingStatus: (.*)").matcher(messages.text());
        while (m.find())
            out.add(new JSONObject(m.group(1)));
        return out;
    }

    private JSONObject lastStatus() throws Exception {
        List<JSONObject> all = statuses();
        // Throws if no status has been sent yet; every caller idles the looper first.
        return all.get(all.size() - 1);
    }

    private static List<String> tokens(JSONObject status) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray purchases = status.getJSONArray("Purchases");
        for (int i = 0; i < purchases.length(); i++)
            out.add(purchases.getJSONObject(i).getString("Token"));
        return out;
    }

    @Test
    public void connectsAndListsOnlyRegisteredProductsWithAPrice() throws Exception {
        BillingManager manager = new BillingManager();
        // "unknown" is not registered, so the first answer lists only gems.
        manager.queryInventory(BillingClient.ProductType.INAPP, new ArrayList<>(Arrays.asList("gems", "unknown")), answers::add);
        manager.queryInventory(BillingClient.ProductType.SUBS, new ArrayList<>(Arrays.asList("vip")), answers::add);
        idle();
        // The first query opens the connection, so statuses 0 and 1 are connecting and connected.
        assertEquals("connecting", statuses().get(0).getString("Status"));
        assertEquals("connected", statuses().get(1).getString("Status"));
        assertEquals(BillingClient.BillingResponseCode.OK, manager.getBillingClientResponseCode());
        JSONArray products = answers.get(0).getJSONObject("Result").getJSONArray("Products");
        assertEquals(1, products.length());
        assertEquals("gems", products.getJSONObject(0).getString("Sku"));
        // Amount is priceAmountMicros as given: 990000 micros for €0.99.
        assertEquals(990000, products.getJSONObject(0).getLong("Amount"));
        // A subscription has no one-time price: it is left out of the list.
        assertEquals(0, answers.get(1).getJSONObject("Result").getJSONArray("Products").length());
    }

    @Test
    public void purchaseIsCancelledUnlessTheTestPaid() throws Exception {
        BillingManager manager = new BillingManager();
        manager.initiatePurchase("gems", "player-1", answers::add);
        // Before any inventory query the manager does not know the product, so the purchase is
        // refused at once with ITEM_UNAVAILABLE, with no idle needed.
        assertEquals(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, answers.get(0).getInt("Code"));
        manager.queryInventory(BillingClient.ProductType.INAPP, new ArrayList<>(Arrays.asList("gems")), null);
        idle();
        // With no purchase registered for gems, the launch succeeds but the flow ends as a user
        // cancel: the status has USER_CANCELED and no Purchases.
        manager.initiatePurchase("gems", "player-1", answers::add);
        idle();
        assertTrue(answers.get(1).getBoolean("Success"));
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, lastStatus().getInt("Code"));
        assertFalse(lastStatus().has("Purchases"));

        // Registering a purchased entry lets the next purchase flow finish with OK.
        BillingClient.addPurchase(BillingClient.ProductType.INAPP, purchase("gems", "t1", Purchase.PurchaseState.PURCHASED));
        manager.initiatePurchase("gems", "player-1", answers::add);
        idle();
        JSONObject bought = lastStatus().getJSONArray("Purchases").getJSONObject(0);
        assertEquals(BillingClient.BillingResponseCode.OK, lastStatus().getInt("Code"));
        assertEquals("gems", bought.getString("Sku"));
        // The second argument of initiatePurchase comes back as Payload.
        assertEquals("player-1", bought.getString("Payload"));
        // PURCHASED has the value 1 in the billing library.
        assertEquals(1, bought.getInt("PurchaseState"));
        // No country code was set in this test, so the key is left out.
        assertFalse(bought.has("Country"));
    }

    @Test
    public void ownedPurchasesWithCountryAreSentAgainWhenTheGameComesBack() throws Exception {
        BillingClient.setCountryCode("DE");
        BillingClient.addPurchase(BillingClient.ProductType.INAPP, purchase("gems", "t1", Purchase.PurchaseState.PURCHASED));
        BillingClient.addPurchase(BillingClient.ProductType.INAPP, purchase("gems", "t2", Purchase.PurchaseState.PENDING));
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, purchase("vip", "t3", Purchase.PurchaseState.PURCHASED));
        BillingManager manager = new BillingManager();
        manager.queryPurchases();
        idle();
        assertFalse(manager.areSubscriptionsSupported());
        // Only t1 is reported: t2 is pending, and t3 is a subscription, which is left out while
        // subscriptions are unsupported.
        assertEquals(Arrays.asList("t1"), tokens(lastStatus()));
        assertEquals("DE", lastStatus().getJSONArray("Purchases").getJSONObject(0).getString("Country"));

        BillingClient.setFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS, true);
        // Stopping the activity must send nothing, so the count taken here must still hold
        // afterwards.
        int sent = statuses().size();
        new Instrumentation().callActivityOnStop(activity);
        idle();
        assertEquals(sent, statuses().size());
        // Starting it again queries purchases anew, now with subscriptions supported, and reports
        // t1 and t3 as purchase_updated.
        new Instrumentation().callActivityOnStart(activity);
        idle();
        assertEquals("purchase_updated", lastStatus().getString("Status"));
        assertEquals(Arrays.asList("t1", "t3"), tokens(lastStatus()));
    }

    @Test
    public void acknowledgeAndConsumeActOnlyOnHeldPurchases() throws Exception {
        BillingClient.addPurchase(BillingClient.ProductType.INAPP, purchase("gems", "t1", Purchase.PurchaseState.PURCHASED));
        BillingManager manager = new BillingManager();
        // Acknowledge is called before queryPurchases, yet it succeeds once the queued work runs,
        // and the later status marks t1 as acknowledged.
        manager.acknowledgePurchase("t1", answers::add);
        manager.queryPurchases();
        manager.consumeAsync("t1", answers::add);
        // The second consume finds t1 no longer held and fails with ITEM_NOT_OWNED, code 8, whose
        // error text starts with "Response code #8. ".
        manager.consumeAsync("t1", answers::add);
        // An unknown token is refused the same way.
        manager.acknowledgePurchase("other", answers::add);
        idle();
        assertTrue(answers.get(0).getBoolean("Success"));
        assertTrue(lastStatus().getJSONArray("Purchases").getJSONObject(0).getBoolean("IsAcknowledged"));
        assertTrue(answers.get(1).getBoolean("Success"));
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, answers.get(2).getInt("Code"));
        assertTrue(answers.get(2).getString("Error").startsWith("Response code #8. "));
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, answers.get(3).getInt("Code"));
    }
}
