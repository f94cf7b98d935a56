package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Tells whether a node (or value) found in an object graph is the one a search looks for.
 */
public interface ValueMatcher {
    boolean test(Object node);
}
