/*
 * Holds two byte arrays as one value, with equality, hashing and string form based on both arrays'
 * contents in order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

public final class BytePair {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public BytePair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BytePair)) return false;
        BytePair that = (BytePair) o;
        // Each array must match its counterpart element by element, so swapping the two arrays
        // gives an unequal pair.
        return Arrays.equals(firstBytes, that.firstBytes) && Arrays.equals(secondBytes, that.secondBytes);
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(firstBytes);
        // Multiplying by 31 folds in the first hash, so swapped pairs usually hash differently.
        result = 31 * result + Arrays.hashCode(secondBytes);
        return result;
    }

    @Override
    public final String toString() {
        String sb = StringFog.decrypt("", "") + Arrays.toString(firstBytes) +
                StringFog.decrypt("", "") + Arrays.toString(secondBytes) +
                "}";
        return sb;
    }
}
