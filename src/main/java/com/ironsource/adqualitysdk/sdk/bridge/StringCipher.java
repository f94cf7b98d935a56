package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of TapjoyJsBridge's rolling-key decoder. Its key stream was not kept (the hidden
 * strings keep no data), so the first step hands the characters back as they are.
 */
final class StringCipher {
    static final Object lock = new Object();
    static int index;
    static int offset;

    private StringCipher() {
    }

    static char[] transform(long key, char[] chars, int shift) {
        return chars;
    }
}
