/*
 * Describes the MobileAds SDK to the network framework. getSdkClass returns MobileAds.class, the
 * name, adapter name and version come from StringFog.decrypt, and createAdapter supplies the
 * NetworkBridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class MobileAdsProvider extends NetworkDescriptor {
    public final String getSdkName() {
        return StringFog.decrypt("",
                "");
    }

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> getSdkClass() {
        return MobileAds.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Each call returns a new GoogleMobileAdsAdapter built with a decrypted string.
        return new GoogleMobileAdsAdapter(StringFog.decrypt("", ""));
    }
}
