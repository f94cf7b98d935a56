/*
 * Describes the Vungle SDK whose API client is com.vungle.ads.internal.network.VungleApiClient: it
 * reports a version string, gives that class for detection, and builds a VungleAdsBridge adapter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.vungle.ads.internal.network.VungleApiClient;

public final class VungleAdsClientConfig extends NetworkConfig {
    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return VungleApiClient.class;
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new VungleAdsBridge(StringFog.decrypt("", ""));
    }
}
