package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

/**
 * The bridge to the Google Mobile Ads SDK before its VersionInfo class (MobileAdsAdapter);
 * MobileAdsAdAdapter extends it for later versions. Its class map and handlers were lost: the
 * callback wrappers (AdLoadCallbackProxy, FullScreenCallbackWrapper) report to it.
 */
public class EventTracker extends NetworkBridge {

    public EventTracker(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public String computeName() {
        return MobileAds.getVersionString();
    }

    @Override
    public Class loadClassByName(String name) {
        return null;
    }
}
