/*
 * Wraps a byte array so that equality, hashing and string output depend on its contents, not on
 * array identity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

public final class ByteArrayValue {
    public final byte[] bytes;

    public ByteArrayValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ByteArrayValue)) return false;
        ByteArrayValue that = (ByteArrayValue) o;
        // Element-wise comparison: separate arrays holding the same bytes compare equal, and two
        // null arrays do as well.
        return Arrays.equals(bytes, that.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        String sb = StringFog.decrypt("", "") + Arrays.toString(bytes) +
                "}";
        return sb;
    }
}
