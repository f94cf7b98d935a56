/*
 * Minimal network bridge that reports true for both kind checks, resolves no class by name and
 * supplies an empty handler map, so it carries only its handler string and a decoded name.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class FlagRule extends NetworkBridge {

    public FlagRule(String handler) {
        super(handler);
    }

    @Override
    public final boolean isFirstKind() {
        return true;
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
        // Each call returns a new empty map, so one caller's changes never reach another's.
        return new HashMap<>();
    }
}
