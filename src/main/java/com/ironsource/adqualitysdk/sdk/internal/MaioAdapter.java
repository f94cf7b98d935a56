/*
 * Describes the Maio network: a fixed name and version string, the MaioAds class used to identify
 * its SDK, and a factory for MaioNetworkAdapter bridges.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import jp.maio.sdk.android.MaioAds;

public final class MaioAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MaioAds.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Each call builds a new bridge instance rather than reusing one.
        return new MaioNetworkAdapter(StringFog.decrypt("", ""));
    }
}
