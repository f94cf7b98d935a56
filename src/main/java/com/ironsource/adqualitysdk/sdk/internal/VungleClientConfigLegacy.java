/*
 * Describes the Vungle SDK whose API client is com.vungle.warren.VungleApiClient: it reports a
 * version string, gives that class for detection, and builds a LegacyVungleBridge adapter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.vungle.warren.VungleApiClient;

public final class VungleClientConfigLegacy extends NetworkConfig {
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
        return new LegacyVungleBridge(StringFog.decrypt("", ""));
    }
}
