/*
 * A static event bus. Subscribers register in a copy-on-write list. Each dispatch method logs the
 * event, then posts one task to the UI thread. That task calls, in registration order, every
 * subscriber registered at the moment it runs.
 */
package games.my.mrgs.internal.bus;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.bus.data.ConsentStatus;
import games.my.mrgs.internal.bus.data.ValidatedPurchase;
import games.my.mrgs.utils.MRGSThreadUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's event bus: modules post events, subscribers get them on the main thread.
 */
public final class CoreDispatcher {
    /**
     * Copy-on-write, so a subscriber may subscribe or unsubscribe during a dispatch and the
     * running loop keeps iterating its old snapshot.
     */
    private static final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public interface Subscriber {
        void onConsentStatus(ConsentStatus status);

        void onValidatedPurchase(ValidatedPurchase purchase);
    }

    private CoreDispatcher() {
    }

    public static void subscribe(Subscriber subscriber) {
        // A subscriber added twice is called twice per event, and remove drops only one copy.
        subscribers.add(subscriber);
    }

    public static void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public static void dispatchConsentStatus(ConsentStatus status) {
        MRGSLog.d("CoreDispatcher consent status: " + status);
        MRGSThreadUtil.runOnUiThread(() -> {
            for (Subscriber subscriber : subscribers) {
                subscriber.onConsentStatus(status);
            }
        });
    }

    public static void dispatchValidatedPurchase(ValidatedPurchase purchase) {
        MRGSLog.d("CoreDispatcher validated purchase: " + purchase);
        MRGSThreadUtil.runOnUiThread(() -> {
            for (Subscriber subscriber : subscribers) {
                subscriber.onValidatedPurchase(purchase);
            }
        });
    }
}
