/*
 * Names the SDK whose main class is OguryReward, with a version key and an OguryAdapter bridge;
 * NetworkDescriptor.getAdapter builds that bridge on its first call and keeps it afterwards.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.ad.OguryReward;

public final class OguryProvider extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return OguryReward.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new OguryAdapter(StringFog.decrypt("", ""));
    }
}
