package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The shared state of FairBidAdapter's character-shift decoder (its hidden strings keep no data).
 */
final class CharShiftCipher {
    static final Object LOCK = new Object();
    static int index;
    static char current;
    static int rotation;

    private CharShiftCipher() {
    }
}
