/*
 * Describes the FairBid network to the SDK: its adapter name, its SDK class, a version string and
 * a factory for its bridge. Each createAdapter call builds a new FairBidAdapter. The FairBid.class
 * literal needs that library at run time; without it, getSdkClass throws NoClassDefFoundError.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.FairBid;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.bridge.FairBidAdapter;

public final class FairBidProvider extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return FairBid.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new FairBidAdapter(StringFog.decrypt("", ""));
    }
}
