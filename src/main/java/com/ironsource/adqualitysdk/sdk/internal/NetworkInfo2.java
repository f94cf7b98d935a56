package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The server's public keys by key number; requests are encrypted to the newest one.
 */
public final class NetworkInfo2 {
    public final TreeMap values = new TreeMap();

    public final synchronized byte[] getServerPublicKey() {
        if (values.isEmpty()) {
            throw new IllegalStateException(StringFog.decrypt("", ""));
        }
        return ((UncompressedPoint) values.lastEntry().getValue()).getEncoded();
    }
}
