package com.ironsource.adqualitysdk.sdk.internal;

import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/**
 * The bridge to the AppLovin SDK (AppLovinAdapter). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class AppLovinAdAdapter extends NetworkBridge {

    public AppLovinAdAdapter(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
