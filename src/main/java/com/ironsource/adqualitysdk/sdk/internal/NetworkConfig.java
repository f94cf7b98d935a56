package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class NetworkConfig extends AdapterBase {
    @Override
    public final String getBaseKey() {
        return StringFog.decrypt("", "");
    }
}
