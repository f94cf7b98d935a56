/*
 * Holds entries keyed by Integer. copyBytes reads the point stored under key 1 and returns its
 * encoding, throwing IllegalArgumentException when no point is stored there.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.ConcurrentHashMap;

public final class ByteArrayCache {

    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public final byte[] copyBytes() {
        UncompressedPoint point = (UncompressedPoint) entries.get(Integer.valueOf(1));
        if (point == null) {
            throw new IllegalArgumentException(StringFog.decrypt("", "") + "1");
        }
        byte[] array = point.getEncoded();
        // The returned array is a separate array from the one getEncoded returned.
        byte[] buf = new byte[array.length];
        System.arraycopy(array, 0, buf, 0, array.length);
        return buf;
    }

}
