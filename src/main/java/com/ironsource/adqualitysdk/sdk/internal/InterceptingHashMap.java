/*
 * Copies argMap into a HashMap that reports each call to its put to the AmazonAdsProvider through
 * sendEvent, passing the map, the ResponseSink and the key-value pair, and then stores the entry;
 * getCallback hands out the map itself.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.amazon.device.ads.DTBFetchManager;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class InterceptingHashMap extends HashMap implements CallbackHolder {

    public final AmazonAdsProvider interceptor;
    public final ResponseSink requestContext;

    public InterceptingHashMap(AmazonAdsProvider proxy, HashMap argMap, ResponseSink call) {
        super(argMap);
        this.interceptor = proxy;
        this.requestContext = call;
    }

    @Override
    public final Object put(Object key, Object value) {
        Object[] args = new Object[2];
        // The casts throw ClassCastException for a non-String key or a non-DTBFetchManager value,
        // before the event is sent or anything is stored.
        String mapKey = (String) (args[0] = (String) key);
        DTBFetchManager manager = (DTBFetchManager) (args[1] = (DTBFetchManager) value);
        interceptor.sendEvent(this, requestContext, StringFog.decrypt("", ""), args);
        return (DTBFetchManager) super.put(mapKey, manager);
    }

    @Override
    public final Object getCallback() {
        return this;
    }
}
