/*
 * Network bridge like FlagRule except that it overrides only the second kind check, returning
 * true, and leaves the first to the base class. It resolves no class by name and supplies an empty
 * handler map.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class StubRule extends NetworkBridge {

    public StubRule(String dispatcher) {
        super(dispatcher);
    }

    @Override
    public final boolean isSecondKind() {
        return true;
    }

    @Override
    public final Class loadClassByName(String className) {
        return null;
    }

    @Override
    public final String computeName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final HashMap createHandlers() {
        // Each call returns a new empty map, so callers never share one.
        return new HashMap<>();
    }
}
