package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

/**
 * The bridge to the HyprMX SDK (PlacementSpec): its placement-type handler; its version call,
 * class map and other handlers were lost: it names no version.
 */
public final class PlacementResolver extends NetworkBridge {

    public PlacementResolver(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        handlers.put(StringFog.decrypt("", ""), new PlacementTypeMapper(this));
        return handlers;
    }

    @Override
    public final String computeName() {
        return null;
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
