package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A descriptor that only probes for its SDK's class: one version key for its kind and a bridge with
 * no class map and no handlers.
 */
public abstract class ProbeBase extends NetworkDescriptor {

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new DefaultTypeResolver(StringFog.decrypt("", ""));
    }
}
