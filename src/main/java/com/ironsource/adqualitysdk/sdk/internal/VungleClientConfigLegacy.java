package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.vungle.warren.VungleApiClient;

public final class VungleClientConfigLegacy extends NetworkConfig {
    @Override
    public final String getEndpointKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getClientClass() {
        return VungleApiClient.class;
    }

    @Override
    public final BridgeHandler createClient() {
        return new LegacyVungleBridge(StringFog.decrypt("", ""));
    }
}
