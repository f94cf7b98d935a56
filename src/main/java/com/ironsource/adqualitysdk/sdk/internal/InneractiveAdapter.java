/*
 * Describes the Inneractive network to the SDK. It reports a name, a version string and
 * InneractiveAdManager as the SDK class, and creates an InneractiveHandler as its bridge.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.adqualitysdk.sdk.StringFog;

@SuppressWarnings("unused")
public final class InneractiveAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return InneractiveAdManager.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        // Returns a new handler on each call.
        return new InneractiveHandler(StringFog.decrypt("", ""));
    }

}
