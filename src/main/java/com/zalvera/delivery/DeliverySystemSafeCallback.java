package com.zalvera.delivery;

import android.util.Log;

/**
 * Wraps the game's callback: it is resolved by its first onSuccess or onFail, after which nothing
 * more reaches the game, and an exception thrown on the game's side does not reach the loader.
 */
class DeliverySystemSafeCallback implements DeliverySystemCallback {
    private static final String TAG = "DeliverySystemCallback";
    private final DeliverySystemCallback callback;
    private volatile boolean resolved;

    DeliverySystemSafeCallback(DeliverySystemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(long downloaded, long total, int state, int step, int stepCount) {
        if (resolved || callback == null) {
            return;
        }
        try {
            callback.onProgress(downloaded, total, state, step, stepCount);
        } catch (Exception e) {
            Log.e(TAG, "Progress callback failed", e);
        }
    }

    @Override
    public void onSuccess() {
        synchronized (this) {
            if (resolved) {
                return;
            }
            resolved = true;
        }
        if (callback == null) {
            return;
        }
        try {
            callback.onSuccess();
        } catch (Exception e) {
            Log.e(TAG, "Success callback failed", e);
        }
    }

    @Override
    public void onFail(String errorMessage, int errorCode, String resourceKeys) {
        synchronized (this) {
            if (resolved) {
                return;
            }
            resolved = true;
        }
        if (callback == null) {
            return;
        }
        try {
            callback.onFail(errorMessage, errorCode, resourceKeys);
        } catch (Exception e) {
            Log.e(TAG, "Fail callback failed", e);
        }
    }

    /**
     * Also true once the game's own callback says so, which is how the game stops a load.
     */
    @Override
    public boolean isResolved() {
        if (resolved || callback == null) {
            return resolved;
        }
        try {
            return callback.isResolved();
        } catch (Exception e) {
            Log.e(TAG, "Resolved callback failed", e);
            return false;
        }
    }
}
