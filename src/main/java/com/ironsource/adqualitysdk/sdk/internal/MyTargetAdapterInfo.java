/*
 * Describes the myTarget network to the SDK: a decoded adapter name and SDK version,
 * MyTargetManager as the SDK class, and a factory for its adapter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.my.target.common.MyTargetManager;

public final class MyTargetAdapterInfo extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        // The class literal ties this descriptor to MyTargetManager being resolvable at runtime.
        return MyTargetManager.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Each call builds a new adapter instance.
        return new MyTargetAdapter(StringFog.decrypt("", ""));
    }
}
