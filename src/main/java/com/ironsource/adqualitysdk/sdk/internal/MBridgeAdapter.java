package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeAdapter extends AdapterBase {
    @Override
    public final String getDisplayName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MBridgeSDK.class;
    }

    @Override
    public final String getSdkKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final BridgeHandler createDelegate() {
        return new MBridgeSdkAdapter(StringFog.decrypt("", ""));
    }
}
