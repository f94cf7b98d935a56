package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The key under which a script name is kept in an environment: the name itself.
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(String name) {
        return name;
    }
}
