package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of YandexAdsBridge's bit-flag decoder (its hidden strings keep no data).
 */
final class BitDecodeState {
    static final Object lock = new Object();
    static int index;

    private BitDecodeState() {
    }
}
