/*
 * Describes the Yandex network to the NetworkDescriptor framework with an adapter name, an SDK
 * version string, MobileAds as the SDK class, and a factory method for its YandexAdsBridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.bridge.YandexAdsBridge;
import com.yandex.mobile.ads.common.MobileAds;

public final class YandexAdapterFactory extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MobileAds.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new YandexAdsBridge(StringFog.decrypt("", ""));
    }
}
