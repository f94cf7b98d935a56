/*
 * Resolves lookup keys to classes of the Google Mobile Ads SDK and reports that SDK's version as
 * this bridge's name. loadClassByName turns a key into an int index by switching on the key's hash
 * and confirming with equals. classFromKey then turns that index into a class literal, and an
 * unknown key ends as index -1 and a null result. createHandlers contributes an empty map. The key
 * strings are computed once, in declaration order, when the class initializes, and the int indices
 * only link the two switches.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class GoogleMobileAdsAdapter extends NetworkBridge {
    /**
     * Key constants built by StringFog.decrypt during class initialization; the *_CLASS_KEY values
     * further down are the ones loadClassByName compares against.
     */
    public static final String ADACTIVITY_LOADER_KEY = StringFog.decrypt("", "");
    public static final String ADACTIVITY_HANDLER_KEY = StringFog.decrypt("", "");
    public static final String MOBILEADS_KEY = StringFog.decrypt("", "");
    public static final String ADSIZE_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String BANNER_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String BANNER_EVENT_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String BANNER_REQUEST_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String AD_LOAD_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String AD_REQUEST_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String REWARD_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_KEY_HANDLER = StringFog.decrypt("", "");
    public static final String REWARDED_KEY_HANDLER = StringFog.decrypt("", "");
    /**
     * Each *_CLASS_KEY pairs with one index constant below; an _ALT key resolves to the same class
     * as its primary key.
     */
    public static final String ADACTIVITY_CLASS_KEY = StringFog.decrypt("", "");
    public static final String APPOPENAD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String APPOPEN_EVENT_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ADACTIVITY_CLASS_KEY_ALT = StringFog.decrypt("", "");
    public static final String MOBILEADS_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ADSIZE_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ADVIEW_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ADVIEW_CLASS_KEY_ALT = StringFog.decrypt("", "");
    public static final String BANNERAD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String BANNER_EVENT_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");
    public static final String BANNER_REQUEST_CLASS_KEY = StringFog.decrypt("", "");
    public static final String AD_LOAD_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");
    public static final String AD_REQUEST_CLASS_KEY = StringFog.decrypt("", "");
    public static final String FULLSCREEN_ERROR_CLASS_KEY = StringFog.decrypt("", "");

    static {
        // result is discarded
        StringFog.decrypt("", "");
    }

    /**
     * Initialized after the static block above, since static initializers run in textual order.
     */
    public static final String REQUEST_CONFIGURATION_CLASS_KEY = StringFog.decrypt("", "");
    public static final String INITIALIZATION_CONFIG_CLASS_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIALAD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_EVENT_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ON_USER_EARNED_REWARD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDEDAD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_EVENT_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_INTERSTITIAL_AD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_INTERSTITIAL_EVENT_CALLBACK_CLASS_KEY = StringFog.decrypt("", "");

    /**
     * Indices run 0 to 22 with no gaps, and -1 is reserved for no match. Adding a key needs a new
     * index, a hash case in loadClassByName and a case in classFromKey; without all three the key
     * resolves to null.
     */
    private static final int ADACTIVITY = 0;
    private static final int ALTERNATIVE_ADACTIVITY = 1;
    private static final int MOBILEADS = 2;
    private static final int APPOPENAD_CLASS = 3;
    private static final int APPOPEN_EVENT_CALLBACK_CLASS = 4;
    private static final int ADSIZE = 5;
    private static final int ADVIEW = 6;
    private static final int ALTERNATIVE_ADVIEW = 7;
    private static final int BANNERAD_CLASS = 8;
    private static final int BANNER_EVENT_CALLBACK_CLASS = 9;
    private static final int BANNER_REQUEST_CLASS = 10;
    private static final int AD_LOAD_CALLBACK_CLASS = 11;
    private static final int AD_REQUEST_CLASS = 12;
    private static final int FULLSCREEN_ERROR_CLASS = 13;
    private static final int REQUEST_CONFIGURATION_CLASS = 14;
    private static final int INITIALIZATION_CONFIG_CLASS = 15;
    private static final int INTERSTITIALAD_CLASS = 16;
    private static final int INTERSTITIAL_EVENT_CALLBACK_CLASS = 17;
    private static final int ON_USER_EARNED_REWARD_CLASS = 18;
    private static final int REWARDEDAD_CLASS = 19;
    private static final int REWARDED_EVENT_CALLBACK_CLASS = 20;
    private static final int REWARDED_INTERSTITIAL_AD_CLASS = 21;
    private static final int REWARDED_INTERSTITIAL_EVENT_CALLBACK_CLASS = 22;

    /**
     * The name is handed unchanged to NetworkBridge.
     */
    public GoogleMobileAdsAdapter(String str) {
        super(str);
    }

    @Override
    public final String computeName() {
        // Calls MobileAds directly, so the Google SDK must be present at run time for this method
        // to link.
        return MobileAds.getVersion().toString();
    }

    @Override
    public final HashMap createHandlers() {
        // Returns a fresh, empty map on each call, so this bridge supplies no handlers.
        HashMap hashMap = new HashMap<>();
        return hashMap;
    }

    @Override
    public final Class loadClassByName(String str) {
        // Stays -1 unless both the hash and the full string match.
        int index;
        // keys are matched by the hash codes of their decrypted values
        switch (str.hashCode()) {
            case -2082809970:
                // Trace: when REWARDED_EVENT_CALLBACK_CLASS_KEY lands here, equals succeeds, index
                // becomes 20, and classFromKey returns RewardedAdEventCallback.class.
                index = str.equals(REWARDED_EVENT_CALLBACK_CLASS_KEY) ? REWARDED_EVENT_CALLBACK_CLASS : -1;
                break;
            case -1959585521:
                // The alternate AdActivity key gets its own index 1, which classFromKey folds into
                // the same class as index 0.
                index = str.equals(ADACTIVITY_CLASS_KEY_ALT) ? ALTERNATIVE_ADACTIVITY : -1;
                break;
            case -1836618638:
                index = str.equals(ADACTIVITY_CLASS_KEY) ? ADACTIVITY : -1;
                break;
            case -1791176561:
                index = str.equals(BANNERAD_CLASS_KEY) ? BANNERAD_CLASS : -1;
                break;
            case -1666698098:
                // Index 2 resolves to MobileAds, the same class computeName reads its version
                // from.
                index = str.equals(MOBILEADS_CLASS_KEY) ? MOBILEADS : -1;
                break;
            case -1620193212:
                // Index 7 is the AdView alias and resolves exactly like index 6.
                index = str.equals(ADVIEW_CLASS_KEY_ALT) ? ALTERNATIVE_ADVIEW : -1;
                break;
            case -1394472790:
                // Index 13, FullScreenContentError, is the only error type this table resolves.
                index = str.equals(FULLSCREEN_ERROR_CLASS_KEY) ? FULLSCREEN_ERROR_CLASS : -1;
                break;
            case -909742738:
                index = str.equals(APPOPENAD_CLASS_KEY) ? APPOPENAD_CLASS : -1;
                break;
            case -796191954:
                index = str.equals(AD_LOAD_CALLBACK_CLASS_KEY) ? AD_LOAD_CALLBACK_CLASS : -1;
                break;
            case -609786639:
                index = str.equals(REWARDEDAD_CLASS_KEY) ? REWARDEDAD_CLASS : -1;
                break;
            case -572702516:
                index = str.equals(AD_REQUEST_CLASS_KEY) ? AD_REQUEST_CLASS : -1;
                break;
            case -561136464:
                index = str.equals(BANNER_EVENT_CALLBACK_CLASS_KEY) ? BANNER_EVENT_CALLBACK_CLASS : -1;
                break;
            case -543102915:
                index = str.equals(REWARDED_INTERSTITIAL_AD_CLASS_KEY) ? REWARDED_INTERSTITIAL_AD_CLASS : -1;
                break;
            case -289968976:
                // Interstitial event callback at index 17; the interstitial ad itself is index 16,
                // matched in a later case.
                index = str.equals(INTERSTITIAL_EVENT_CALLBACK_CLASS_KEY) ? INTERSTITIAL_EVENT_CALLBACK_CLASS : -1;
                break;
            case -284636416:
                // BannerAdRequest at index 10 is distinct from the general AdRequest at index 12.
                index = str.equals(BANNER_REQUEST_CLASS_KEY) ? BANNER_REQUEST_CLASS : -1;
                break;
            case -139181519:
                index = str.equals(APPOPEN_EVENT_CALLBACK_CLASS_KEY) ? APPOPEN_EVENT_CALLBACK_CLASS : -1;
                break;
            case 143003586:
                index = str.equals(REWARDED_INTERSTITIAL_EVENT_CALLBACK_CLASS_KEY) ? REWARDED_INTERSTITIAL_EVENT_CALLBACK_CLASS : -1;
                break;
            case 320151695:
                index = str.equals(INTERSTITIALAD_CLASS_KEY) ? INTERSTITIALAD_CLASS : -1;
                break;
            case 474883106:
                index = str.equals(INITIALIZATION_CONFIG_CLASS_KEY) ? INITIALIZATION_CONFIG_CLASS : -1;
                break;
            case 761303268:
                index = str.equals(ON_USER_EARNED_REWARD_CLASS_KEY) ? ON_USER_EARNED_REWARD_CLASS : -1;
                break;
            case 1334167239:
                index = str.equals(REQUEST_CONFIGURATION_CLASS_KEY) ? REQUEST_CONFIGURATION_CLASS : -1;
                break;
            case 1955824356:
                index = str.equals(ADSIZE_CLASS_KEY) ? ADSIZE : -1;
                break;
            case 1955913096:
                index = str.equals(ADVIEW_CLASS_KEY) ? ADVIEW : -1;
                break;
            // Any unlisted hash keeps -1, which classFromKey maps to null.
            default:
                index = -1;
                break;
        }
        // Callers get null for an unknown key rather than an exception.
        return classFromKey(index);
    }

    /**
     * Maps an index to a class literal. Indices 0 and 1 both give AdActivity and 6 and 7 both give
     * AdView, so the 23 indices yield 21 distinct classes.
     */
    private Class classFromKey(int i) {
        switch (i) {
            case ADACTIVITY:
            case ALTERNATIVE_ADACTIVITY:
                // Both AdActivity indices, 0 and 1, end at this single return.
                return com.google.android.libraries.ads.mobile.sdk.common.AdActivity.class;
            case MOBILEADS:
                return MobileAds.class;
            case APPOPENAD_CLASS:
                return AppOpenAd.class;
            case APPOPEN_EVENT_CALLBACK_CLASS:
                return AppOpenAdEventCallback.class;
            case ADSIZE:
                return AdSize.class;
            case ADVIEW:
            case ALTERNATIVE_ADVIEW:
                // Both AdView indices, 6 and 7, end at this single return.
                return com.google.android.libraries.ads.mobile.sdk.banner.AdView.class;
            case BANNERAD_CLASS:
                return BannerAd.class;
            case BANNER_EVENT_CALLBACK_CLASS:
                return BannerAdEventCallback.class;
            case BANNER_REQUEST_CLASS:
                return BannerAdRequest.class;
            case AD_LOAD_CALLBACK_CLASS:
                return AdLoadCallback.class;
            case AD_REQUEST_CLASS:
                return AdRequest.class;
            case FULLSCREEN_ERROR_CLASS:
                return FullScreenContentError.class;
            case REQUEST_CONFIGURATION_CLASS:
                return RequestConfiguration.class;
            case INITIALIZATION_CONFIG_CLASS:
                return InitializationConfig.class;
            case INTERSTITIALAD_CLASS:
                return InterstitialAd.class;
            case INTERSTITIAL_EVENT_CALLBACK_CLASS:
                return InterstitialAdEventCallback.class;
            case ON_USER_EARNED_REWARD_CLASS:
                return OnUserEarnedRewardListener.class;
            case REWARDEDAD_CLASS:
                return RewardedAd.class;
            case REWARDED_EVENT_CALLBACK_CLASS:
                return RewardedAdEventCallback.class;
            case REWARDED_INTERSTITIAL_AD_CLASS:
                return RewardedInterstitialAd.class;
            case REWARDED_INTERSTITIAL_EVENT_CALLBACK_CLASS:
                return RewardedInterstitialAdEventCallback.class;
            // Covers -1 from loadClassByName and any index outside 0 to 22.
            default:
                return null;
        }
    }
}
