package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * The third of the ad-quality SDK's own descriptors that the start runs before the ad networks
 * (StartupTask); its bridge has no class map and no handlers.
 */
public final class TertiaryInitializer extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new DefaultTypeResolver(StringFog.decrypt("", ""));
    }
}
