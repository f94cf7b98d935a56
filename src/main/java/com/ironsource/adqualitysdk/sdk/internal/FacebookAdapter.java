/*
 * Describes the Facebook ads network to the SDK. It names com.facebook.ads.AdSettings as the SDK
 * class to look for, returns decrypted constants as the adapter name and version, and builds an
 * AdModuleConfig as its bridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.facebook.ads.AdSettings;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FacebookAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return AdSettings.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // A new AdModuleConfig is created on each call.
        return new AdModuleConfig(StringFog.decrypt("", ""));
    }
}
