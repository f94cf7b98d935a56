/*
 * Decorates a delivery callback so that a cleanup action runs when the load ends, on either
 * outcome.
 */
package com.zalvera.delivery;

/**
 * Forwards to the outer callback and runs the action after its onSuccess or onFail.
 */
class DeliverySystemPostActionCallback implements DeliverySystemCallback {
    private final DeliverySystemCallback callback;
    private final Runnable postAction;

    DeliverySystemPostActionCallback(DeliverySystemCallback callback, Runnable postAction) {
        this.callback = callback;
        this.postAction = postAction;
    }

    @Override
    public void onProgress(long downloaded, long total, int state, int step, int stepCount) {
        callback.onProgress(downloaded, total, state, step, stepCount);
    }

    @Override
    public void onSuccess() {
        // The action is in finally, so it runs even if the outer onSuccess throws; that exception
        // still propagates afterwards.
        try {
            callback.onSuccess();
        } finally {
            postAction.run();
        }
    }

    @Override
    public void onFail(String errorMessage, int errorCode, String resourceKeys) {
        try {
            callback.onFail(errorMessage, errorCode, resourceKeys);
        } finally {
            postAction.run();
        }
    }

    @Override
    public boolean isResolved() {
        // Resolution is decided by the outer callback alone; this wrapper keeps no state.
        return callback.isResolved();
    }
}
