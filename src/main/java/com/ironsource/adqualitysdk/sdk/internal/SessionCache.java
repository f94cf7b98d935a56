package com.ironsource.adqualitysdk.sdk.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The keys of encrypted requests that wait for their response, by request id; a key older than
 * {@link #ttlMillis} is dropped.
 */
public final class SessionCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
    public final long ttlMillis = TimeUnit.MINUTES.toMillis(5);
}
