/*
 * Resolves a string token to a WebRequestEvent. One fixed token gives COMPLETE, another gives
 * FAILED, and any other token gives null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.services.core.request.WebRequestEvent;

import java.util.ArrayList;

public final class WebRequestEventMapper implements ResultResolver {
    public final RequestStore store;

    public WebRequestEventMapper(RequestStore store) {
        this.store = store;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink ctx) {
        // Requires at least one argument, and the first must be a String; an empty list or another
        // type throws, and a null token throws at equals.
        String token = (String) args.get(0);
        // Maps the event name to the matching WebRequestEvent, or null if unknown
        if (token.equals(StringFog.decrypt("", ""))) {
            return WebRequestEvent.COMPLETE;
        }
        if (token.equals(StringFog.decrypt("", ""))) {
            return WebRequestEvent.FAILED;
        }
        return null;
    }
}
