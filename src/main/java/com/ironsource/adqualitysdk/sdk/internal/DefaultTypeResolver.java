/*
 * A NetworkBridge with no lookups of its own: its name comes from StringFog.decrypt, and each
 * createHandlers call returns a new empty map.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class DefaultTypeResolver extends NetworkBridge {

    @Override
    public final String computeName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> loadClassByName(String str) {
        // Every name resolves to null, whatever string is passed.
        return null;
    }

    public DefaultTypeResolver(String str) {
        super(str);
    }

    @Override
    public final HashMap createHandlers() {
        return new HashMap<>();
    }
}
