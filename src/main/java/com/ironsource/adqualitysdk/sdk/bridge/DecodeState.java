package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of ClientIds' block decoder.
 */
final class DecodeState {
    static final Object lock = new Object();
    static int index;

    private DecodeState() {
    }
}
