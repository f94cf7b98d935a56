package com.ironsource.adqualitysdk.sdk.internal;

import com.amazon.device.ads.DTBAdRequest;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AmazonBidAdapter extends AdapterBase {

    @Override
    public final String getAdName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getAdClass() {
        return DTBAdRequest.class;
    }

    @Override
    public final String getAdType() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final BridgeHandler createAdapter() {
        return new AmazonAdsProvider(StringFog.decrypt("", ""));
    }
}
