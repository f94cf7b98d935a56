package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Describes one SDK the ad-quality SDK can instrument: its name, its main class, its version key
 * and the bridge ({@link NetworkBridge}) that scripts use to reach it.
 */
public abstract class NetworkDescriptor {
    private NetworkBridge adapter;

    public abstract String getAdapterName();

    public abstract Class getSdkClass() throws ClassNotFoundException;

    public abstract String getSdkVersion();

    public abstract NetworkBridge createAdapter();

    public final String getName() {
        return getAdapterName();
    }

    public final String getId() {
        return getAdapterName();
    }

    public final synchronized NetworkBridge getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    /** The name of the SDK's main class, to look it up by name. */
    public String resolveTestMode() throws ClassNotFoundException {
        return getSdkClass().getName();
    }
}
