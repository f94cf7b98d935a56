/*
 * Describes the Tapjoy network integration through fixed adapter-name and SDK-version strings,
 * with Tapjoy as its SDK class. It creates a new TapjoyJsBridge each time createAdapter is called.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.bridge.TapjoyJsBridge;
import com.tapjoy.Tapjoy;

public final class TapjoyAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return Tapjoy.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new TapjoyJsBridge(StringFog.decrypt("", ""));
    }
}
