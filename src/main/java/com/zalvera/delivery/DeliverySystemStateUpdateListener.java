/*
 * Relays asset pack state updates from the store to callbacks registered per pack, and fails every
 * pending callback if the store goes quiet for too long. setCallbackForPack adds callbacks; when
 * it turns an empty map non-empty it starts a repeating watch timer and subscribes a network
 * receiver. onStateUpdate forwards progress, errors or success to every callback of the named pack
 * and drops that pack's list once it reaches a final state. Relevant updates refresh
 * lastStoreChecks, which the timer compares with storeRespondTimeoutMs. The timer is paused while
 * the network is unreachable, and timer and receiver are stopped when the last pack is removed or
 * the store times out.
 */
package com.zalvera.delivery;

import android.app.Activity;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.zalvera.delivery.assetpacks.IAssetPackManager;
import com.zalvera.delivery.assetpacks.IStateUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class DeliverySystemStateUpdateListener implements IStateUpdateListener {

    /**
     * Pack name to the callbacks waiting on it. It doubles as the lock for registration, removal
     * and the resolved-callback sweep, and its emptiness decides when the timer and receiver start
     * and stop.
     */
    private final HashMap<String, ArrayList<DeliverySystemCallback>> packCallbacks = new HashMap<>();
    private final IAssetPackManager assetPackManager;

    // Store is considered not responding if there is no callback from store within this time
    private final int storeRespondTimeoutMs;

    /**
     * Epoch milliseconds of the last store activity; set when a watch starts and on each update
     * for a pack with live callbacks.
     */
    private long lastStoreChecks;
    /**
     * Non-null only while a watch is running; createWatchTimer and removeWatchTimer treat null as
     * stopped.
     */
    private Timer watchTimer;
    /**
     * Subscribed on the UI thread together with the first callback, and unsubscribed when the map
     * empties or the store times out.
     */
    private final DeliverySystemBroadcastReceiver networkReceiver;

    private static final String TAG = "SplitInstallListener";

    DeliverySystemStateUpdateListener(IAssetPackManager assetPackManager, int storeRespondTimeoutMs) {
        this.assetPackManager = assetPackManager;
        this.storeRespondTimeoutMs = storeRespondTimeoutMs;
        networkReceiver = new DeliverySystemBroadcastReceiver(false) {

            // Losing the network stops the watch, so silence while offline does not count against
            // the store. Regaining it starts a fresh timer, which also resets lastStoreChecks, but
            // only while callbacks are pending.
            @Override
            void onNetworkReachabilityChange(boolean reachable) {

                // Start watch timer when network becomes reachable
                if (reachable) {

                    // Activate timer only if have unresolved callbacks
                    if (!packCallbacks.isEmpty()) {
                        createWatchTimer();
                    }
                }
                else {
                    removeWatchTimer();
                }
            }
        };
    }

    @Override
    public void onStateUpdate(AssetPackState assetPack) {

        // Filter resolved callbacks
        removeResolvedListeners();
        // An update for a pack nobody waits on, or whose callbacks were all pruned as resolved,
        // returns here and does not count as store activity.
        ArrayList<DeliverySystemCallback> callbacks = packCallbacks.get(assetPack.name());
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        lastStoreChecks = System.currentTimeMillis();
        // DOWNLOADING and TRANSFERRING keep the callbacks for later updates. FAILED, CANCELED and
        // COMPLETED notify once and drop the pack's list, which may stop the watch. Any other
        // status only refreshes lastStoreChecks.
        switch (assetPack.status()) {
            case AssetPackStatus.DOWNLOADING:
                for (DeliverySystemCallback callback : callbacks) {
                    // Progress is reported as step 0 of a single step in the store-download state.
                    callback.onProgress(
                        assetPack.bytesDownloaded(),
                        assetPack.totalBytesToDownload(),
                        DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_STORE,
                        0,
                        1
                    );
                }
                break;

            case AssetPackStatus.TRANSFERRING:
                for (DeliverySystemCallback callback : callbacks) {
                    // Transferring reports done equal to total, e.g. 5000 of 5000 bytes, rather
                    // than the downloaded count.
                    callback.onProgress(
                        assetPack.totalBytesToDownload(),
                        assetPack.totalBytesToDownload(),
                        DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_STORE,
                        0,
                        1
                    );
                }
                break;

            case AssetPackStatus.FAILED:
                for (DeliverySystemCallback callback : callbacks) {
                    // Store error codes are converted to this module's codes before reaching each
                    // callback.
                    DeliverySystemHelper.sendErrorToCallback(
                        callback,
                        DeliverySystemErrorCode.convertAssetPackErrorCode(assetPack.errorCode()),
                        null
                    );
                }
                removeCallbacksForPack(assetPack.name());
                return;

            case AssetPackStatus.CANCELED:
                for (DeliverySystemCallback callback : callbacks) {
                    DeliverySystemHelper.sendErrorToCallback(
                        callback,
                        DeliverySystemErrorCode.USER_CANCELED,
                        null
                    );
                }
                removeCallbacksForPack(assetPack.name());
                return;

            case AssetPackStatus.WAITING_FOR_WIFI:
                Activity activity = com.unity3d.player.UnityPlayer.currentActivity;

                // The confirmation needs a foreground activity; the callbacks stay registered to
                // receive the state that follows the user's choice.
                if (activity != null) {
                    assetPackManager.showCellularDataConfirmation(activity);
                }
                else {
                    // With no activity the confirmation cannot appear, so the request fails at
                    // once with PACK_INSTALL_FAILED.
                    for (DeliverySystemCallback callback : callbacks) {
                        callback.onFail(
                            "Can't show cellular data confirmation in background",
                            DeliverySystemErrorCode.PACK_INSTALL_FAILED,
                            null
                        );
                    }
                    removeCallbacksForPack(assetPack.name());
                }
                break;

            case AssetPackStatus.COMPLETED:
                for (DeliverySystemCallback callback : callbacks) {
                    callback.onSuccess();
                }
                removeCallbacksForPack(assetPack.name());
                return;
        }
    }

    /**
     * Null callbacks are ignored. The empty check and the insertion share one lock, so only the
     * registration that makes the map non-empty starts the timer and the receiver. Callbacks for
     * the same module share one list and are all notified.
     */
    public void setCallbackForPack(String module, DeliverySystemCallback callback) {
        if (callback == null) {
            return;
        }

        synchronized (packCallbacks) {
            if (packCallbacks.isEmpty()) {
                createWatchTimer();
                subscribeReceiver();
            }

            ArrayList<DeliverySystemCallback> callbacks = packCallbacks.get(module);
            if (callbacks == null) {
                callbacks = new ArrayList<DeliverySystemCallback>();
                packCallbacks.put(module, callbacks);
            }

            callbacks.add(callback);
        }
    }

    // Start new timer for checking store activity
    // Does nothing if timer is already running
    private void createWatchTimer() {
        if (watchTimer == null) {
            // Daemon timer; the first check fires one timeout after start and then repeats at the
            // same period.
            watchTimer = new Timer("DeliverySystem store watch", true);
            watchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkStoreResponsibility();
                }
            },
            storeRespondTimeoutMs,
            storeRespondTimeoutMs);
            // Resetting here makes the first timeout count from the start of this watch rather
            // than from older activity.
            lastStoreChecks = System.currentTimeMillis();
        }
    }

    private void removeWatchTimer() {
        if (watchTimer != null) {
            watchTimer.cancel();
            watchTimer = null;
        }
    }

    /**
     * Removing the last pending pack also unsubscribes the receiver and cancels the timer.
     */
    private void removeCallbacksForPack(String module) {
        synchronized (packCallbacks) {
            packCallbacks.remove(module);
            if (packCallbacks.isEmpty()) {
                unsubscribeReceiver();
                removeWatchTimer();
            }
        }
    }

    /**
     * Runs on the timer thread. With a 30000 ms timeout and the last update 31000 ms ago, 31000 >
     * 30000, so every pending callback fails with STORE_NOT_RESPOND; activity within the window
     * returns early.
     */
    private void checkStoreResponsibility() {
        if (System.currentTimeMillis() - lastStoreChecks <= storeRespondTimeoutMs) {
            return;
        }

        String errorMessage = "Store not respond after " + storeRespondTimeoutMs + " ms";
        notifyFailAllListeners(errorMessage, DeliverySystemErrorCode.STORE_NOT_RESPOND);

        // notifyFailAllListeners has already emptied the map, so the receiver and timer are
        // stopped here directly.
        unsubscribeReceiver();
        removeWatchTimer();
    }

    /**
     * Every callback of every pack gets the same failure. The map is then cleared so later updates
     * reach none of them.
     */
    private void notifyFailAllListeners(String message, int errorCode) {
        if (packCallbacks.isEmpty()) {
            return;
        }

        synchronized (packCallbacks) {
            for (ArrayList<DeliverySystemCallback> callbacks : packCallbacks.values()) {
                for (DeliverySystemCallback callback : callbacks) {
                    callback.onFail(message, errorCode, null);
                }
            }
            packCallbacks.clear();
        }
    }

    // Remove callbacks that are already resolved
    private void removeResolvedListeners() {
        synchronized (packCallbacks) {
            for (ArrayList<DeliverySystemCallback> callbacks : packCallbacks.values()) {
                if (callbacks == null || callbacks.isEmpty()) {
                    continue;
                }

                // Removes in place and advances the index only when the element stays, so
                // consecutive resolved callbacks are not skipped. Lists emptied here remain as map
                // entries.
                for (int i = 0; i < callbacks.size();) {
                    if (callbacks.get(i).isResolved()) {
                        callbacks.remove(i);
                    }
                    else {
                        ++i;
                    }
                }
            }
        }
    }

    private void subscribeReceiver() {
        // Receiver work is posted to the UI thread of Unity's current activity; without an
        // activity nothing is subscribed.
        Activity mainActivity = com.unity3d.player.UnityPlayer.currentActivity;
        if (mainActivity != null) {
            mainActivity.runOnUiThread(
                () -> networkReceiver.subscribe(mainActivity)
            );
        }
    }

    private void unsubscribeReceiver() {

        // Same activity lookup as subscribeReceiver; without an activity the receiver is not
        // unsubscribed.
        Activity mainActivity = com.unity3d.player.UnityPlayer.currentActivity;
        if (mainActivity != null) {
            mainActivity.runOnUiThread(
                () -> networkReceiver.unsubscribe(mainActivity)
            );
        }
    }
}
