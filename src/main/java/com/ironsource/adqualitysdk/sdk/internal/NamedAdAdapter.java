package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;

/**
 * The bridge to the Mintegral SDK before it became MBridge (MIntegralNetworkAdapter). Its version
 * call, class map and handler table were lost: it names no version.
 */
public final class NamedAdAdapter extends NetworkBridge {

    public NamedAdAdapter(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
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
