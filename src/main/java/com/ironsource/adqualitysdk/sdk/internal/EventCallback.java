package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Told the outcome of a resource load of the {@link EventDispatcher}: the storage key and the
 * loaded text, or null when the load failed.
 */
public interface EventCallback {
    void onResult(String key, String value);
}
