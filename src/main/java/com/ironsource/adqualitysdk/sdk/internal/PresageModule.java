/*
 * Describes the Presage ad network to the SDK: a fixed adapter name and version string, Presage as
 * the SDK class, and a new PresageNetworkAdapter built on each createAdapter call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import io.presage.Presage;

public final class PresageModule
extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return Presage.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new PresageNetworkAdapter(StringFog.decrypt("", ""));
    }
}
