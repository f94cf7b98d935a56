package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdQualityProviderAlt extends NetworkAdapter2 {

    public AdQualityProviderAlt() { }

    @Override
    public final String getPackageName() {
        return StringFog.decrypt("",
                "");
    }

    @Override
    public final Class getTargetClass() {
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter2 createRule() {
        return new AltRule(StringFog.decrypt("", ""));
    }
}
