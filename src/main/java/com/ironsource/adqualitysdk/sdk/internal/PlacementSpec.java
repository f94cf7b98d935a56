/*
 * Describes one network adapter: a fixed adapter name and SDK version string, the imported
 * PlacementType as the SDK class, and a factory for PlacementResolver.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PlacementSpec extends NetworkDescriptor {


    @Override
    public String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class getSdkClass() {
        return PlacementType.class;
    }

    @Override
    public String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public NetworkBridge createAdapter() {
        // Each call builds a new PlacementResolver; nothing is cached.
        return new PlacementResolver(StringFog.decrypt("", ""));
    }
}
