/*
 * NetworkDescriptor for the SmaatoSdk class. It supplies a name, a fixed version string and an
 * ApiAdapter, built from a constant, as its NetworkBridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.smaato.sdk.core.SmaatoSdk;

public final class SmaatoSdkAdapter extends NetworkDescriptor
{
    @Override
    public String getAdapterName()
    {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class<SmaatoSdk> getSdkClass()
    {
        return SmaatoSdk.class;
    }

    @Override
    public String getSdkVersion()
    {
        return StringFog.decrypt("", "");
    }

    @Override
    public NetworkBridge createAdapter()
    {
        // Each call builds a new adapter.
        return new ApiAdapter(StringFog.decrypt("", ""));
    }
}
