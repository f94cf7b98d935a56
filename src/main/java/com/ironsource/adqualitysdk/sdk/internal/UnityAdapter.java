/*
 * Describes the adapter tied to the UnityServices class. Its name and version strings come from
 * StringFog, and it builds its bridge as a RequestStore created with a fixed StringFog string.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.services.UnityServices;

public final class UnityAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return UnityServices.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new RequestStore(StringFog.decrypt("", ""));
    }
}
