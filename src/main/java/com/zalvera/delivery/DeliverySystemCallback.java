package com.zalvera.delivery;

/**
 * What the game hands in to follow a load: progress in bytes with the state
 * (DeliverySystemManager.DELIVERY_STATE_*) and the step of stepCount, then one onSuccess or
 * onFail with the failed resource keys joined by ';'. isResolved() true stops the work for it.
 */
public interface DeliverySystemCallback {
    void onProgress(long downloaded, long total, int state, int step, int stepCount);

    void onSuccess();

    void onFail(String errorMessage, int errorCode, String resourceKeys);

    boolean isResolved();
}
