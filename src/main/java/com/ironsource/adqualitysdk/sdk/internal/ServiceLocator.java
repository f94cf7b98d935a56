package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The reflective search helpers the script commands share.
 */
public final class ServiceLocator {
    public static ServiceLocator instance;
    public final ObjectPathSearcher pathSearcher = new ObjectPathSearcher();
    public final MemberCollector collector = new MemberCollector();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    // Drops the helpers (and the paths they keep) when the SDK shuts down.
    public static synchronized void release() {
        instance = null;
    }
}
