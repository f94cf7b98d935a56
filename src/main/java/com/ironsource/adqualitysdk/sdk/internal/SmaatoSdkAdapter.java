package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.smaato.sdk.core.SmaatoSdk;

public final class SmaatoSdkAdapter extends NetworkAdapterBase
{
    @Override
    public String getSdkName()
    {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class<SmaatoSdk> getSdkClass()
    {
        return SmaatoSdk.class;
    }

    @Override
    public String getAdapterName()
    {
        return StringFog.decrypt("", "");
    }

    @Override
    public NetworkApi createAdapter()
    {
        return new ApiAdapter(StringFog.decrypt("", ""));
    }
}
