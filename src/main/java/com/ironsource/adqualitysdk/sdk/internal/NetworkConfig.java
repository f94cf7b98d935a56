/*
 * Base for network descriptors that fixes the adapter name every subclass returns to one constant.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class NetworkConfig extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }
}
