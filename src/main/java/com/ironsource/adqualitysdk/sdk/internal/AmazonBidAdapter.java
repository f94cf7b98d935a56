/*
 * Describes one ad network to the SDK: it gives an adapter name, uses DTBAdRequest as the SDK
 * marker class, reports an SDK version string, and builds an AmazonAdsProvider as its bridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.amazon.device.ads.DTBAdRequest;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AmazonBidAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return DTBAdRequest.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new AmazonAdsProvider(StringFog.decrypt("", ""));
    }
}
