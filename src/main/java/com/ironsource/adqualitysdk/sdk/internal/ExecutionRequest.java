package com.ironsource.adqualitysdk.sdk.internal;

/**
 * One object-graph search: its limits (the key), what it looks for, and an optional scan config.
 */
public final class ExecutionRequest {
    public final CacheKey key = new CacheKey();
    public ValueMatcher matcher;
    public ScanConfig scanConfig;

    // A limit of -1 holds at every depth; otherwise it holds from that depth on.
    public static boolean withinLimit(int depth, int limit) {
        return limit == -1 || depth >= limit;
    }
}
