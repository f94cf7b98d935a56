package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

/**
 * The bridge of the second ad-quality descriptor (AdQualityProviderAlt): the first kind of
 * bridge, with no class map and no handlers.
 */
public final class AltRule extends NetworkBridge {

    public AltRule(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
