package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of InMobiScriptBridge's seeded decoder. Its key stream was not kept (the hidden
 * strings keep no data), so the first step hands the characters back as they are.
 */
final class SeededCipher {
    static final Object lock = new Object();
    static int position;
    static int offset;

    private SeededCipher() {
    }

    static char[] expand(long seed, char[] chars, int shift) {
        return chars;
    }
}
