package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The accept rule a script builds up with {@link CommandDispatcher}.
 */
public final class ArgSpec {
    public final ConfigData holder = new ConfigData();
}
