/*
 * Describes the AppLovin network to the SDK: it gives the adapter name and version strings and the
 * AppLovinSdk class. createAdapter builds a new AppLovinAdAdapter on each call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AppLovinAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return AppLovinSdk.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new AppLovinAdAdapter(StringFog.decrypt("", ""));
    }
}
