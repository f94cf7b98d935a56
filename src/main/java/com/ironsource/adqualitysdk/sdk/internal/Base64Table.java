package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Base64 decoding table for {@link Base64Decoder}: the value of each alphabet character,
 * -2 for the padding character and -1 for every character that is skipped.
 */
public final class Base64Table {
    public static final int[] decodeTable = new int[256];

    static {
        java.util.Arrays.fill(decodeTable, -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = -2;
    }

    private Base64Table() {
    }
}
