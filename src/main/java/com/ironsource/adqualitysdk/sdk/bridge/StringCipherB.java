package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of TapjoyJsBridge's position-XOR decoder.
 */
final class StringCipherB {
    static final Object lock = new Object();
    static int index;
    static int key;

    private StringCipherB() {
    }
}
