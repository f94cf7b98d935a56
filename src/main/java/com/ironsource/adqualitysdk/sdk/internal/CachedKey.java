package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The key of one encrypted request, kept until its response comes: the request id, the shared
 * secret and the time it was made.
 */
public final class CachedKey {
    public final String key;
    public final byte[] data;
    public final long timestamp;

    public CachedKey(String key, byte[] data, long timestamp) {
        this.key = key;
        this.data = data;
        this.timestamp = timestamp;
    }
}
