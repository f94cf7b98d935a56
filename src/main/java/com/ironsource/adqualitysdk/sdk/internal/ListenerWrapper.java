package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Base of the SDK's listener wrappers: the app's own listener, which each wrapper calls after
 * telling the SDK.
 */
public abstract class ListenerWrapper {
    public final Object listener;

    public ListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
