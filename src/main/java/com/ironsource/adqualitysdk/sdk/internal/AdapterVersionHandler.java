package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The handler every bridge gets for its SDK's version.
 */
public final class AdapterVersionHandler implements ResultResolver {
    public final NetworkBridge adapter;

    public AdapterVersionHandler(NetworkBridge adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink sink) {
        return adapter.resolveName();
    }
}
