/*
 * Describes the Moloco network to the SDK: it returns fixed adapter-name and version strings,
 * exposes the Moloco SDK entry class, and builds a new MolocoAdapter on every createAdapter call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.moloco.sdk.publisher.Moloco;

public final class MolocoProvider extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return Moloco.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new MolocoAdapter(StringFog.decrypt("", ""));
    }
}
