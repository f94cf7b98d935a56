package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

/**
 * The bridge to the Fyber Marketplace (Inneractive) SDK (InneractiveAdapter): its display-type
 * handler; its class map and other handlers were lost.
 */
public final class InneractiveHandler extends NetworkBridge {

    public InneractiveHandler(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        handlers.put(StringFog.decrypt("", ""), new DisplayTypeResolver(this));
        return handlers;
    }

    @Override
    public final String computeName() {
        return InneractiveAdManager.getVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
