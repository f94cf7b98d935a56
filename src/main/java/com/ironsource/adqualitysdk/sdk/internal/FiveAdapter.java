/*
 * Describes one ad network to the SDK: its adapter name, the FiveAd class used to detect it, a
 * version string, and a factory for its FiveAdAdapter bridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.five_corp.ad.FiveAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FiveAdapter extends NetworkDescriptor {

    @Override
    public String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class getSdkClass() {
        return FiveAd.class;
    }

    @Override
    public NetworkBridge createAdapter() {
        // Each call returns a new bridge instance.
        return new FiveAdAdapter(StringFog.decrypt("", ""));
    }

    @Override
    public String getSdkVersion() {
        return StringFog.decrypt("", "");
    }
}
