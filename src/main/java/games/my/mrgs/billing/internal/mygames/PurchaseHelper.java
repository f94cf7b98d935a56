/*
 * Bridges the purchase screens to the billing listener. start registers a non-exported receiver
 * for the action CustomTabActivity broadcasts, and stop unregisters it. Each broadcast becomes a
 * BillingResult plus at most one MyGamesPurchase, which are handed to the listener. start and stop
 * are synchronized and check the receiver field, so a second start does not register twice and a
 * stop without a start does nothing.
 */
package games.my.mrgs.billing.internal.mygames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.internal.PurchaseListener;

import java.util.Collections;
import java.util.List;

/**
 * Receives the purchase screens' outcome (broadcast within the app) and hands it to the listener.
 */
final class PurchaseHelper {
    static final String ACTION_PURCHASES_UPDATED = "games.my.mrgs.mygames.billing.PURCHASES_UPDATED";
    static final String EXTRA_RESPONSE_CODE = "response_code";
    static final String EXTRA_RESPONSE_MESSAGE = "response_message";
    static final String EXTRA_PURCHASE_DATA = "inapp_purchase_data";

    private final Context context;
    private final PurchaseListener listener;
    private BroadcastReceiver receiver;

    PurchaseHelper(@NonNull Context context, @NonNull PurchaseListener listener) {
        // Registering on the application context keeps the receiver from holding an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPurchasesUpdated(intent);
            }
        };
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. No handler is given,
        // so onReceive runs on the main thread.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_PURCHASES_UPDATED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void onPurchasesUpdated(Intent intent) {
        // A broadcast without a response code is treated as code 6. The message may be null.
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(intent.getIntExtra(EXTRA_RESPONSE_CODE, 6))
                .setMessage(intent.getStringExtra(EXTRA_RESPONSE_MESSAGE))
                .build();
        String purchaseData = intent.getStringExtra(EXTRA_PURCHASE_DATA);
        List<MyGamesPurchase> purchases = null;
        // purchases stays null when there is no data or the data does not parse. In both cases the
        // listener is still called with the result.
        if (purchaseData != null) {
            try {
                purchases = Collections.singletonList(new MyGamesPurchase(purchaseData));
            } catch (Exception e) {
                MRGSLog.error("PurchaseHelper: bad purchase data: " + purchaseData, e);
            }
        }
        MRGSLog.d("PurchaseHelper " + result + ", purchases: " + purchases);
        listener.onPurchasesUpdated(result, purchases);
    }
}
