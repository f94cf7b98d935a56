package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A place found in an object graph by {@link ObjectPathSearcher}.
 */
public interface ObjectPathNode {
}
