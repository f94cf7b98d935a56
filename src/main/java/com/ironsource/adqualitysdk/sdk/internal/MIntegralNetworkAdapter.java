package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mintegral.msdk.MIntegralSDK;

public final class MIntegralNetworkAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final Class getSdkClass() {
        return MIntegralSDK.class;
    }
    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final NetworkBridge createAdapter() {
        return new NamedAdAdapter(StringFog.decrypt("", ""));
    }
}
