package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of InMobiScriptBridge's keyed decoder (its hidden strings keep no data).
 */
final class KeyedCipher {
    static final Object lock = new Object();
    static int index;
    static char current;

    private KeyedCipher() {
    }
}
