/*
 * Describes the Chartboost network to the SDK. It gives an adapter name, a version string and the
 * Chartboost class, and builds a ChartboostAdAdapter as the network bridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.chartboost.sdk.Chartboost;
import com.ironsource.adqualitysdk.sdk.StringFog;

@SuppressWarnings("unused")
public final class ChartboostAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return Chartboost.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Each call returns a fresh ChartboostAdAdapter, and no instance is kept between calls.
        return new ChartboostAdAdapter(StringFog.decrypt("", ""));
    }

}
