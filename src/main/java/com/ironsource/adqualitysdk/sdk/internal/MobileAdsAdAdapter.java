/*
 * Adapter for the Google Mobile Ads SDK: its name is the SDK version text from
 * MobileAds.getVersion(), and it resolves one extra script class name to VersionInfo.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class MobileAdsAdAdapter
    extends EventTracker
{
    public static final String VERSION_CLASS_NAME = StringFog.decrypt("", "");

    public MobileAdsAdAdapter(String paramString)
    {
        super(paramString);
    }

    @Override
    public final String computeName() {
        String version = MobileAds.getVersion().toString();
        return version;
    }

    @Override
    public final Class loadClassByName(String paramString)
    {
        Class localClass;
        // The hash picks the case and equals confirms it, so a colliding name still goes to
        // EventTracker's lookup like every other unknown name.
        switch (paramString.hashCode())
        {
            default:
                localClass = super.loadClassByName(paramString);
                break;
            case -1938329210:
                if (paramString.equals(VERSION_CLASS_NAME))
                {
                    localClass = VersionInfo.class;
                    break;
                }
                localClass = super.loadClassByName(paramString);
        }
        return localClass;
    }
}
