package com.ironsource.adqualitysdk.sdk.internal;

import com.facebook.ads.AdSettings;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FacebookAdapter extends NetworkAdapter2 {
    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSettingsClass() {
        return AdSettings.class;
    }

    @Override
    public final String getKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter2 createAdapter() {
        return new AdModuleConfig(StringFog.decrypt("", ""));
    }
}
