package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.services.UnityServices;

import java.util.HashMap;

/**
 * The bridge to the Unity Ads SDK (UnityAdapter): its web-request event handler; its class map
 * and other handlers were lost.
 */
public final class RequestStore extends NetworkBridge {

    public RequestStore(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        handlers.put(StringFog.decrypt("", ""), new WebRequestEventMapper(this));
        return handlers;
    }

    @Override
    public final String computeName() {
        return UnityServices.getVersion();
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
