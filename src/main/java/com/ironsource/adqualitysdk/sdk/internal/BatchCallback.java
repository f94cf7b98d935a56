package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Told whether a batch of events was delivered.
 */
public interface BatchCallback {
    void onResult(boolean delivered);
}
