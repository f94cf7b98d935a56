/*
 * Resolves string keys to classes of the Amazon APS and DTB ad SDKs linked into the app, and
 * reports that SDK's version to the NetworkBridge base class. loadClassByName walks an if-else
 * chain that compares the key with the static constants and returns the first matching class, or
 * null. Each constant is computed once by StringFog.decrypt when the class initializes.
 * computeName and getResolvedName both read AdRegistration.getVersion(): the first returns a regex
 * capture from it, the second the raw string. createHandlers contributes an empty map.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdView;
import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.listeners.ApsAdRequestListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.ads.model.ApsAdType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdBaseInterstitialListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBRenderer;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for the Amazon APS / DTB SDK: resolves its classes by name (its handler classes were lost).
 */
public final class AmazonAdsProvider extends NetworkBridge {

    public static final String MAP_KEY_01 = StringFog.decrypt("", "");
    public static final String MAP_KEY_02 = StringFog.decrypt("", "");
    public static final String MAP_KEY_03 = StringFog.decrypt("", "");
    public static final String MAP_KEY_05 = StringFog.decrypt("", "");
    public static final String MAP_KEY_06 = StringFog.decrypt("", "");
    public static final String MAP_KEY_07 = StringFog.decrypt("", "");
    public static final String MAP_KEY_08 = StringFog.decrypt("",
            "");
    public static final String MAP_KEY_09 = StringFog.decrypt("", "");
    public static final String MAP_KEY_10 = StringFog.decrypt("", "");
    public static final String MAP_KEY_11 = StringFog.decrypt("", "");
    public static final String MAP_KEY_12 = StringFog.decrypt("", "");
    public static final String MAP_KEY_13 = StringFog.decrypt("", "");
    public static final String MAP_KEY_14 = StringFog.decrypt("", "");
    public static final String MAP_KEY_15 = StringFog.decrypt("", "");
    public static final String MAP_KEY_16 = StringFog.decrypt("", "");
    public static final String MAP_KEY_04 = StringFog.decrypt("", "");
    /**
     * The constants from here on are the keys loadClassByName accepts; because they are static
     * finals, decryption happens once per class load rather than once per lookup.
     */
    public static final String AD_REGISTRATION = StringFog.decrypt("", "");
    /**
     * Constants ending in _1 and _2 form pairs, and either key of a pair resolves to the same
     * class, as with DTBActivity, DTBInterstitialActivity, DTBAdActivity, DTBAdView and the two
     * APS activities.
     */
    public static final String DTB_ACTIVITY_1 = StringFog.decrypt("", "");
    public static final String DTB_ACTIVITY_2 = StringFog.decrypt("",
            "");
    public static final String DTB_INTERSTITIAL_ACTIVITY_1 = StringFog.decrypt("", "");
    public static final String DTB_INTERSTITIAL_ACTIVITY_2 = StringFog.decrypt("",
            "");
    public static final String DTB_AD_ACTIVITY_1 = StringFog.decrypt("", "");
    public static final String DTB_AD_ACTIVITY_2 = StringFog.decrypt("",
            "");
    public static final String DTB_AD_INTERSTITIAL = StringFog.decrypt("", "");
    public static final String DTB_AD_LOADER = StringFog.decrypt("", "");
    public static final String DTB_AD_REQUEST = StringFog.decrypt("", "");
    public static final String DTB_AD_RESPONSE = StringFog.decrypt("", "");
    public static final String DTB_AD_VIEW_1 = StringFog.decrypt("", "");
    public static final String DTB_AD_SIZE = StringFog.decrypt("", "");
    public static final String DTB_AD_VIEW_2 = StringFog.decrypt("",
            "");
    public static final String DTB_AD_VIEW_SUPPORT_CLIENT = StringFog.decrypt("", "");
    public static final String DTB_FETCH_FACTORY = StringFog.decrypt("", "");
    public static final String DTB_FETCH_MANAGER = StringFog.decrypt("", "");
    public static final String DTB_RENDERER = StringFog.decrypt("", "");
    public static final String DTB_AD_BANNER_LISTENER = StringFog.decrypt("", "");
    public static final String DTB_AD_BASE_BANNER_LISTENER = StringFog.decrypt("", "");
    public static final String DTB_AD_BASE_INTERSTITIAL_LISTENER = StringFog.decrypt("", "");
    public static final String DTB_AD_CALLBACK = StringFog.decrypt("", "");
    public static final String DTB_AD_EXPANDED_LISTENER = StringFog.decrypt("", "");
    public static final String DTB_AD_INTERSTITIAL_LISTENER = StringFog.decrypt("", "");
    public static final String DTB_AD_LISTENER = StringFog.decrypt("", "");
    public static final String AMAZON_INTERNAL_CLASS_1 = StringFog.decrypt("", "");
    public static final String AMAZON_INTERNAL_CLASS_2 = StringFog.decrypt("", "");
    public static final String APS_INTERSTITIAL_ACTIVITY_1 = StringFog.decrypt("", "");
    public static final String APS_INTERSTITIAL_ACTIVITY_2 = StringFog.decrypt("",
            "");
    public static final String APS_AD_ACTIVITY_1 = StringFog.decrypt("", "");
    public static final String APS_AD_ACTIVITY_2 = StringFog.decrypt("",
            "");
    public static final String APS_AD_VIEW = StringFog.decrypt("", "");
    public static final String APS = StringFog.decrypt("", "");
    public static final String APS_AD = StringFog.decrypt("", "");
    public static final String APS_AD_CONTROLLER = StringFog.decrypt("", "");
    public static final String APS_AD_LISTENER = StringFog.decrypt("", "");
    public static final String APS_AD_REQUEST_LISTENER = StringFog.decrypt("", "");
    public static final String APS_AD_FORMAT = StringFog.decrypt("", "");
    public static final String APS_AD_TYPE = StringFog.decrypt("", "");
    public static final String APS_AD_REQUEST = StringFog.decrypt("", "");
    public static final String MAP_KEY_17 = StringFog.decrypt("", "");
    public static final String MAP_KEY_18 = StringFog.decrypt("", "");
    public static final String MAP_KEY_19 = StringFog.decrypt("", "");
    public static final String MAP_KEY_20 = StringFog.decrypt("", "");
    public static final String MAP_KEY_21 = StringFog.decrypt("", "");
    public static final String MAP_KEY_22 = StringFog.decrypt("", "");
    public static final String MAP_KEY_23 = StringFog.decrypt("", "");

    /**
     * The name is handed unchanged to NetworkBridge; this class keeps no instance state of its own
     * beyond what the base holds.
     */
    public AmazonAdsProvider(String name) {
        super(name);
    }

    /**
     * Each key is tested against the constants in the fixed order of the chain, and the first hit
     * wins, so if two constants decrypted to the same text the earlier branch would shadow the
     * later one. A null name throws NullPointerException at the first equals call, because name is
     * the receiver. A key that matches nothing returns null, so callers must check the result
     * before using it.
     */
    @Override
    public final Class loadClassByName(String name) {
        Class mClass;

        // The keys are decrypted at runtime, so they are compared one by one.
        if (name.equals(AD_REGISTRATION)) {
            // AdRegistration is checked first; it is also the class whose version computeName and
            // getResolvedName read.
            mClass = AdRegistration.class;
        } else if (name.equals(APS)) {
            mClass = Aps.class;
        } else if (name.equals(DTB_ACTIVITY_1) || name.equals(DTB_ACTIVITY_2)) {
            mClass = DTBActivity.class;
        } else if (name.equals(APS_INTERSTITIAL_ACTIVITY_1) || name.equals(APS_INTERSTITIAL_ACTIVITY_2)) {
            mClass = ApsInterstitialActivity.class;
        } else if (name.equals(DTB_INTERSTITIAL_ACTIVITY_1) || name.equals(DTB_INTERSTITIAL_ACTIVITY_2)) {
            mClass = DTBInterstitialActivity.class;
        } else if (name.equals(APS_AD_ACTIVITY_1) || name.equals(APS_AD_ACTIVITY_2)) {
            mClass = ApsAdActivity.class;
        } else if (name.equals(DTB_AD_ACTIVITY_1) || name.equals(DTB_AD_ACTIVITY_2)) {
            mClass = DTBAdActivity.class;
        } else if (name.equals(DTB_AD_INTERSTITIAL)) {
            mClass = DTBAdInterstitial.class;
        } else if (name.equals(DTB_AD_REQUEST)) {
            mClass = DTBAdRequest.class;
        } else if (name.equals(DTB_AD_LOADER)) {
            mClass = DTBAdLoader.class;
        } else if (name.equals(DTB_AD_VIEW_1) || name.equals(DTB_AD_VIEW_2)) {
            mClass = DTBAdView.class;
        } else if (name.equals(DTB_AD_RESPONSE)) {
            mClass = DTBAdResponse.class;
        } else if (name.equals(DTB_AD_SIZE)) {
            mClass = DTBAdSize.class;
        } else if (name.equals(DTB_AD_VIEW_SUPPORT_CLIENT)) {
            mClass = DTBAdViewSupportClient.class;
        } else if (name.equals(APS_AD_VIEW)) {
            mClass = ApsAdView.class;
        } else if (name.equals(DTB_FETCH_FACTORY)) {
            mClass = DTBFetchFactory.class;
        } else if (name.equals(DTB_FETCH_MANAGER)) {
            mClass = DTBFetchManager.class;
        } else if (name.equals(DTB_RENDERER)) {
            mClass = DTBRenderer.class;
        } else if (name.equals(DTB_AD_BANNER_LISTENER)) {
            mClass = DTBAdBannerListener.class;
        } else if (name.equals(DTB_AD_BASE_BANNER_LISTENER)) {
            mClass = DTBAdBaseBannerListener.class;
        } else if (name.equals(DTB_AD_BASE_INTERSTITIAL_LISTENER)) {
            mClass = DTBAdBaseInterstitialListener.class;
        } else if (name.equals(DTB_AD_CALLBACK)) {
            mClass = DTBAdCallback.class;
        } else if (name.equals(DTB_AD_EXPANDED_LISTENER)) {
            mClass = DTBAdExpandedListener.class;
        } else if (name.equals(DTB_AD_INTERSTITIAL_LISTENER)) {
            mClass = DTBAdInterstitialListener.class;
        } else if (name.equals(DTB_AD_LISTENER)) {
            mClass = DTBAdListener.class;
        } else if (name.equals(APS_AD_CONTROLLER)) {
            mClass = ApsAdController.class;
        } else if (name.equals(APS_AD_FORMAT)) {
            mClass = ApsAdFormat.class;
        } else if (name.equals(APS_AD_TYPE)) {
            mClass = ApsAdType.class;
        } else if (name.equals(APS_AD)) {
            mClass = ApsAd.class;
        } else if (name.equals(APS_AD_LISTENER)) {
            mClass = ApsAdListener.class;
        } else if (name.equals(APS_AD_REQUEST_LISTENER)) {
            mClass = ApsAdRequestListener.class;
        } else if (name.equals(APS_AD_REQUEST)) {
            mClass = ApsAdRequest.class;
        } else {
            mClass = null;
        }

        return mClass;
    }

    /**
     * The pattern is compiled afresh on every call and applied to the full SDK version string; the
     * result is the first capture group when the whole string fits the pattern, otherwise null.
     */
    @Override
    public final String computeName() {
        Matcher matcher = Pattern.compile(StringFog.decrypt("", "")).matcher(AdRegistration.getVersion());

        // matches() requires the entire version string to fit the pattern, unlike find(), so any
        // extra leading or trailing text makes this method return null rather than a partial
        // capture.
        if (matcher.matches()) {
            // group(1) needs the pattern to define at least one capturing group; without one, this
            // call throws IndexOutOfBoundsException.
            return matcher.group(1);
        }

        return null;
    }

    /**
     * Returns the version string exactly as AdRegistration reports it, with no pattern applied, so
     * it can differ from what computeName returns.
     */
    @Override
    public final String getResolvedName() {
        return AdRegistration.getVersion();
    }

    /**
     * A new, empty map is built on every call, so no handlers are registered for this provider and
     * callers get an empty map rather than null.
     */
    @Override
    public final HashMap createHandlers() {
        final HashMap result = new HashMap();


        return result;
    }

}
