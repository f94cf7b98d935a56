package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.mediationsdk.utils.IronSourceUtils;

import java.util.HashMap;

/**
 * The bridge to the ironSource mediation SDK (IronSourceAdapter). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class IronSourceInstance extends NetworkBridge {

    public IronSourceInstance(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return IronSourceUtils.getSDKVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
