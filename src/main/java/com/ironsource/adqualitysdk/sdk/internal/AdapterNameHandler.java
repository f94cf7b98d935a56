package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The handler every bridge gets for its name: the name its descriptor gave it.
 */
public final class AdapterNameHandler implements ResultResolver {
    public final NetworkBridge adapter;

    public AdapterNameHandler(NetworkBridge adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink sink) {
        return adapter.logTag;
    }
}
