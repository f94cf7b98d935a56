package com.ironsource.adqualitysdk.sdk;

/**
 * The SDK's hidden strings are kept as they are: decrypt hands back its first argument unchanged.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
