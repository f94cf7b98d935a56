/*
 * Describes the IronSource mediation network: a fixed name and version string, the IronSource
 * class used to identify its SDK, and a factory for IronSourceInstance bridges.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.mediationsdk.IronSource;

public final class IronSourceAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return IronSource.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Each call builds a new bridge instance rather than reusing one.
        return new IronSourceInstance(StringFog.decrypt("", ""));
    }
}
