/*
 * Describes the BidMachine SDK integration to the network layer. It supplies a BidMachineAdAdapter
 * bridge, a name and version string taken from StringFog.decrypt, and the BidMachine class itself.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import io.bidmachine.BidMachine;

public final class BidMachineAdapter extends NetworkDescriptor {

    @Override
    public final NetworkBridge createAdapter() {
        return new BidMachineAdAdapter(StringFog.decrypt("", ""));
    }

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> getSdkClass() {
        // The class literal ties this descriptor to the BidMachine library on the classpath.
        return BidMachine.class;
    }
}
