/*
 * Describes the Google Mobile Ads SDK to the network registry, with one registry check deciding
 * the result of two methods. When NetworkClassRegistry.canLoadClass returns true for a new
 * MobileAdsProvider, getAdapterName gives null and getSdkClass throws. Otherwise they give a name
 * and MobileAds.class. createAdapter returns an EventTracker if its class probe fails, or a
 * MobileAdsAdAdapter if it does not.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.Prode;

public final class MobileAdsAdapter extends NetworkDescriptor {

    @Override
    public final String getAdapterName() {
        // getSdkClass repeats this same check, so a null name here always matches the
        // ClassNotFoundException there.
        if (NetworkClassRegistry.canLoadClass(new MobileAdsProvider())) {
            return null;
        }

        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() throws ClassNotFoundException {
        if (NetworkClassRegistry.canLoadClass(new MobileAdsProvider())) {
            throw new ClassNotFoundException();
        } else {
            return MobileAds.class;
        }
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkBridge createAdapter() {
        try {
            // the class is only probed while this package keeps its original name
            if (Prode.class.getName().equals("com.ironsource.adqualitysdk.sdk.i.Prode")) {
                // Any Throwable from this lookup is caught below, including Errors as well as
                // ClassNotFoundException, and the method then falls back to an EventTracker.
                Class.forName(StringFog.decrypt("", ""));
            }
        } catch (Throwable e) {
            return new EventTracker(StringFog.decrypt("", ""));
        }

        // Reached when the probe succeeds or is skipped because the class name check failed.
        return new MobileAdsAdAdapter(StringFog.decrypt("", ""));
    }

}
