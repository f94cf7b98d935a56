package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The handler every bridge gets for its SDK's version.
 */
public final class AdapterVersionHandler implements ResultResolver {
    public final AdAdapter2 adapter;

    public AdapterVersionHandler(AdAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object resolve(ArrayList args, ResponseSink sink) {
        return adapter.resolveName();
    }
}
