package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of YandexAdsBridge's table decoder (its hidden strings keep no data).
 */
final class TableDecodeState {
    static final Object lock = new Object();
    static int index;
    static int length;

    private TableDecodeState() {
    }
}
