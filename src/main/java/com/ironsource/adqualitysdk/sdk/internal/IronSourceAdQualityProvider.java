/*
 * Describes the SDK's own IronSourceAdQuality class as a network entry, with an adapter name and a
 * version string. Unlike the FairBid descriptor, createAdapter returns a new StubRule instead of a
 * dedicated adapter type.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class IronSourceAdQualityProvider extends NetworkDescriptor {
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        return new StubRule(StringFog.decrypt("", ""));
    }
}
