/*
 * Describes the MBridge network integration by returning fixed adapter-name and SDK-version
 * strings and MBridgeSDK as its SDK class. It builds a new MBridgeDelegate on each createAdapter
 * call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeAdapter extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MBridgeSDK.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new MBridgeDelegate(StringFog.decrypt("", ""));
    }
}
