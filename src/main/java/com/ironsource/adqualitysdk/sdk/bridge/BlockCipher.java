package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of FairBidAdapter's block decoder. Its key tables were not kept (the hidden
 * strings keep no data), so the key schedule leaves the key as it is and a round gives its input back.
 */
final class BlockCipher {
    static final Object LOCK = new Object();
    static int index;
    static int left;
    static int right;

    private BlockCipher() {
    }

    static void mixKey(int[] key) {
    }

    static int roundFunction(int value) {
        return value;
    }
}
