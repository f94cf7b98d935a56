package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The handler every bridge gets for looking up one of its SDK's classes by name.
 */
public final class AdapterClassHandler implements ResultResolver {
    public final NetworkBridge adapter;

    public AdapterClassHandler(NetworkBridge adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink sink) {
        return adapter.findClass((String) args.get(0), true);
    }
}
