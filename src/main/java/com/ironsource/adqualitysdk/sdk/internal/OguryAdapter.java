/*
 * Bridge for the Ogury SDK. It reports the SDK version, supplies an empty handler map, and
 * resolves a fixed set of key strings to Ogury classes so generic code can look classes up by
 * name. Unknown keys, and a null version on failure, come back as null instead of an exception.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;
import com.ogury.ad.OguryReward;
import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.ogury.sdk.Ogury;

import java.util.HashMap;

public final class OguryAdapter extends NetworkBridge {

    /**
     * loadClassByName compares against these constants. INTERSTITIAL_CALLBACK_KEY and
     * REWARDED_CALLBACK_KEY are not among the compared keys, so they resolve to null there.
     */
    public static final String
            INTERSTITIAL_CALLBACK_KEY = StringFog.decrypt("", ""),
            REWARDED_CALLBACK_KEY = StringFog.decrypt("", ""),
            ACTIVITY_KEY = StringFog.decrypt(
                    "",
                    ""),
            INTERSTITIAL_CLASS_KEY = StringFog.decrypt("", ""),
            OGURY_KEY = StringFog.decrypt("", ""),
            INTERSTITIAL_AD_KEY = StringFog.decrypt("", ""),
            INTERSTITIAL_LISTENER_KEY = StringFog.decrypt("", ""),
            REWARDED_AD_KEY = StringFog.decrypt("", ""),
            REWARDED_LISTENER_KEY = StringFog.decrypt("", ""),
            REWARD_KEY = StringFog.decrypt("", "");

    /**
     * The string is passed unchanged to NetworkBridge.
     */
    public OguryAdapter(String str) {
        super(str);
    }

    @Override
    public String computeName() {
        try {
            // Catching Throwable also covers linkage errors raised if the Ogury classes cannot be
            // loaded, and the method then returns null.
            return Ogury.getSdkVersion();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public HashMap createHandlers() {
        // No handlers are registered for this network.
        HashMap hashMap = new HashMap();


        return hashMap;
    }

    @Override
    public Class loadClassByName(String str) {
        char c = '\uffff';
        switch (str.hashCode()) {
            // A key is checked with equals only when str.hashCode() equals the case label, and the
            // equals check guards against a different string that shares the same hash. A null str
            // throws at the hashCode call.
            case -1704786309:
                if (str.equals(INTERSTITIAL_CLASS_KEY)) {
                    c = 0;
                    break;
                }
                break;
            case -734879533:
                if (str.equals(REWARD_KEY)) {
                    c = 1;
                    break;
                }
                break;
            case 76142724:
                if (str.equals(OGURY_KEY)) {
                    c = 2;
                    break;
                }
                break;
            case 82913255:
                if (str.equals(INTERSTITIAL_LISTENER_KEY)) {
                    c = 3;
                    break;
                }
                break;
            case 186993737:
                if (str.equals(REWARDED_LISTENER_KEY)) {
                    c = 4;
                    break;
                }
                break;
            case 1169123445:
                if (str.equals(REWARDED_AD_KEY)) {
                    c = 5;
                    break;
                }
                break;
            case 1789379091:
                if (str.equals(INTERSTITIAL_AD_KEY)) {
                    c = 6;
                    break;
                }
                break;
            case 1866202823:
                if (str.equals(ACTIVITY_KEY)) {
                    c = 7;
                    break;
                }
                break;
        }
        switch (c) {
            // Two different keys, the interstitial class key and the activity key, both resolve to
            // InterstitialActivity.
            case 0:
            case 7:
                return InterstitialActivity.class;
            case 1:
                return OguryReward.class;
            case 2:
                return Ogury.class;
            case 3:
                return OguryInterstitialAdListener.class;
            case 4:
                return OguryRewardedAdListener.class;
            case 5:
                return OguryRewardedAd.class;
            case 6:
                return OguryInterstitialAd.class;
            default:
                return null;
        }
    }
}
