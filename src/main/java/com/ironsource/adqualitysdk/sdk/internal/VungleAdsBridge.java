package com.ironsource.adqualitysdk.sdk.internal;

import com.vungle.ads.VungleAds;

import java.util.HashMap;

/**
 * The bridge to the Vungle (Liftoff) SDK, current API (VungleAdsClientConfig). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class VungleAdsBridge extends NetworkBridge {

    public VungleAdsBridge(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return VungleAds.getSdkVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
