/*
 * Describes one ad network to the ProbeBase machinery: an adapter name and the PAGSdk class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PangleSdkAdapter extends ProbeBase {
    @Override
    public String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class<PAGSdk> getSdkClass() {
        return PAGSdk.class;
    }
}
