/*
 * Describes one ad network to the ProbeBase machinery: an adapter name and the TTAdSdk class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TikTokSdkAdapter extends ProbeBase {
    @Override
    public String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class<TTAdSdk> getSdkClass() {
        return TTAdSdk.class;
    }
}
