package com.ironsource.adqualitysdk.sdk.internal;

import com.smaato.sdk.core.SmaatoSdk;

import java.util.HashMap;

/**
 * The bridge to the Smaato SDK (SmaatoSdkAdapter). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class ApiAdapter extends NetworkBridge {

    public ApiAdapter(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return SmaatoSdk.getVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
