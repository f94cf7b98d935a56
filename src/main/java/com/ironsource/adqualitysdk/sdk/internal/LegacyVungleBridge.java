package com.ironsource.adqualitysdk.sdk.internal;

import com.vungle.warren.BuildConfig;

import java.util.HashMap;

/**
 * The bridge to the Vungle SDK, older API (VungleClientConfigLegacy). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class LegacyVungleBridge extends NetworkBridge {

    public LegacyVungleBridge(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
