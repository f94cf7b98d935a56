/*
 * Immutable holder for a 65-byte encoding whose first byte is 4, the layout of an uncompressed
 * elliptic-curve point with 32-byte X and Y coordinates. The constructor and getEncoded copy the
 * array, so a caller's later writes to its own array do not reach the stored bytes. fromHex turns
 * text into bytes that pass through the same constructor checks.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

public final class UncompressedPoint {
    public final byte[] encoded;

    public UncompressedPoint(byte[] bytes) {
        if (bytes.length != 65) {
            throw new IllegalArgumentException(StringFog.decrypt("", "") + bytes.length);
        } else if (bytes[0] != 4) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        } else {
            this.encoded = Arrays.copyOf(bytes, bytes.length);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UncompressedPoint)) {
            return false;
        }
        return Arrays.equals(this.encoded, ((UncompressedPoint) obj).encoded);
    }

    public final int hashCode() {
        // This is Arrays.hashCode plus 31, consistent with equals, which compares the bytes.
        return Arrays.hashCode(this.encoded) + 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        sb.append("1");
        sb.append(StringFog.decrypt("", ""));
        sb.append(Arrays.toString(this.encoded));
        sb.append("}");
        return sb.toString();
    }

    public final byte[] getEncoded() {
        byte[] bytes = this.encoded;
        return Arrays.copyOf(bytes, bytes.length);
    }

    public static UncompressedPoint fromHex(String hex) {
        // Either of two two-character prefixes is stripped before parsing.
        if (hex.startsWith(StringFog.decrypt("", "")) || hex.startsWith(StringFog.decrypt("", ""))) {
            hex = hex.substring(2);
        }
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                // Each pair of hex digits gives one byte, so "ff" parses to 255 and the cast
                // stores -1. A valid point needs 130 digits after any prefix. Other even lengths
                // fail in the constructor, an odd length throws below, and non-hex digits throw
                // NumberFormatException.
                bytes[index] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
            }
            return new UncompressedPoint(bytes);
        }
        throw new IllegalArgumentException(StringFog.decrypt("", ""));
    }
}
