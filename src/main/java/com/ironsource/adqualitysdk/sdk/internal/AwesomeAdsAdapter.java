/*
 * Describes the AwesomeAds network to the SDK. It returns an adapter name, a version string and
 * the AwesomeAds class as the SDK class, and builds an AwesomeAdsHandler as the bridge for that
 * network.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import tv.superawesome.sdk.publisher.AwesomeAds;

@SuppressWarnings("unused")
public final class AwesomeAdsAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return AwesomeAds.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // A new handler is built on every call, and nothing is cached, so each caller gets its own
        // bridge instance.
        return
                new AwesomeAdsHandler(StringFog.decrypt("", ""));
    }

}
