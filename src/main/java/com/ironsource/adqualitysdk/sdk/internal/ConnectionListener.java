package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Told by {@link NetworkReceiver} when the device is back online.
 */
public interface ConnectionListener {
    void execute3();
}
