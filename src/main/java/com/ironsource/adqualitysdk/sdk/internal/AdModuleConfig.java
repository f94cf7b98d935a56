/*
 * Adapts the Audience Network SDK to a NetworkBridge by reporting its version string, supplying
 * two handlers keyed by string constants, and mapping class-name keys to compiled class
 * references. computeName tries several reads of a static String field and returns null only when
 * every attempt throws. loadClassByName compares the given name against the constants in order and
 * returns the matching class. Only the FALLBACK_CLASS_NAME branch resolves a class at runtime
 * through Class.forName.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class AdModuleConfig extends NetworkBridge {

    /**
     * Every key and class name is computed once when the class initializes; createHandlers and
     * loadClassByName compare against these values, so changing one changes which lookups match.
     */
    public static final String CONFIG_KEY = StringFog.decrypt("", "");
    public static final String SESSION_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_KEY = StringFog.decrypt("", "");
    public static final String NATIVE_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_KEY = StringFog.decrypt("", "");
    public static final String VIDEO_KEY = StringFog.decrypt("", "");
    public static final String LISTENER_KEY = StringFog.decrypt("", "");
    public static final String VIEW_KEY = StringFog.decrypt("", "");
    public static final String PLACEMENT_KEY = StringFog.decrypt("", "");
    public static final String AD_CLASS = StringFog.decrypt("", "");
    public static final String AD_ADAPTER_CLASS = StringFog.decrypt("", "");
    public static final String AD_ERROR_CLASS = StringFog.decrypt("", "");
    public static final String AD_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String AD_VIEW_CLASS = StringFog.decrypt("", "");
    public static final String AD_VIEW_ALT_CLASS = StringFog.decrypt("", "");
    public static final String PLACEMENT_TYPE_CLASS = StringFog.decrypt("", "");
    public static final String DISPLAY_CONTROLLER_CLASS = StringFog.decrypt("", "");
    public static final String ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String ACTIVITY_CLASS = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_AD_CLASS = StringFog.decrypt("", "");
    public static final String REWARDED_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String REWARDED_AD_CLASS = StringFog.decrypt("", "");
    public static final String LOADER_FACTORY_CLASS = StringFog.decrypt("", "");
    public static final String NATIVE_AD_BASE_CLASS = StringFog.decrypt("", "");
    public static final String NATIVE_BANNER_CLASS = StringFog.decrypt("", "");
    public static final String NATIVE_AD_CLASS = StringFog.decrypt("", "");
    public static final String NATIVE_AD_VIEW_CLASS = StringFog.decrypt("", "");
    public static final String NATIVE_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String PROGRESS_VIEW_CLASS = StringFog.decrypt("", "");
    public static final String INTERNAL_CLASS = StringFog.decrypt("", "");
    public static final String FALLBACK_CLASS_NAME = StringFog.decrypt("", "");

    /**
     * Passes the name straight to NetworkBridge; this class keeps no state of its own.
     */
    public AdModuleConfig(String name) {
        super(name);
    }

    @Override
    public final String computeName() {
        // field.get(null) reads a static field, so the collector must find a static String field
        // on AdSdkVersion; any failure, including a wrong type in the cast, is swallowed and the
        // next attempt runs.
        try {
            Field field = ServiceLocator.getInstance().collector.lookupField(AdSdkVersion.class, String.class);
            return (String)field.get(null);
        } catch (Throwable ignored) {
        }

        // Runs the same lookup and read again, and is reached only when the first attempt threw.
        try {
            Field field = ServiceLocator.getInstance().collector.lookupField(AdSdkVersion.class, String.class);
            return (String)field.get(null);
        } catch (Throwable ignored) {
        }

        // Last attempt reads a String field named by the decrypted constant from BuildConfig
        // through the path searcher, with null as the target object.
        try {
            return ServiceLocator.getInstance().pathSearcher.findStringField(null,
                    BuildConfig.class, StringFog.decrypt("", ""));
        } catch (Throwable ignored) {
        }

        // A null result means no version could be read; callers get null rather than an exception.
        return null;

    }

    @Override
    public final HashMap createHandlers() {
        // A new map is built on each call, so a caller may keep or change it without affecting
        // later calls.
        HashMap handlers = new HashMap<>();
        // Both handlers receive this bridge, so they can call back into it.
        handlers.put(NATIVE_KEY, new ResultHandler(this));
        handlers.put(REWARDED_KEY, new ValueResolver(this));
        return handlers;
    }

    @Override
    public final Class loadClassByName(String className) {
        // Checks run top to bottom and the first match wins; className must not be null, because
        // equals is called on it and a null argument would throw a NullPointerException.
        if (className.equals(AD_CLASS)) {
            return Ad.class;
        } else if (className.equals(AD_ADAPTER_CLASS)) {
            return AdAdapter.class;
        } else if (className.equals(AD_ERROR_CLASS)) {
            return AdError.class;
        } else if (className.equals(AD_LISTENER_CLASS)) {
            return AdListener.class;
        } else if (className.equals(AD_VIEW_CLASS) || className.equals(AD_VIEW_ALT_CLASS)) {
            return AdView.class;
        } else if (className.equals(PLACEMENT_TYPE_CLASS)) {
            return AdPlacementType.class;
        } else if (className.equals(DISPLAY_CONTROLLER_CLASS)) {
            return DisplayAdController.class;
        } else if (className.equals(INTERSTITIAL_AD_CLASS)) {
            return InterstitialAd.class;
        } else if (className.equals(INTERSTITIAL_LISTENER_CLASS)) {
            return InterstitialAdListener.class;
        } else if (className.equals(INTERNAL_CLASS)) {
            // This name resolves to the SDK's own ObjectPathSearcher, not to an Audience Network
            // class.
            return ObjectPathSearcher.class;
        } else if (className.equals(REWARDED_AD_CLASS)) {
            return RewardedVideoAd.class;
        } else if (className.equals(REWARDED_LISTENER_CLASS)) {
            return RewardedVideoAdListener.class;
        } else if (className.equals(ACTIVITY_KEY) || className.equals(ACTIVITY_CLASS)) {
            return AudienceNetworkActivity.class;
        } else if (className.equals(LOADER_FACTORY_CLASS)) {
            return DynamicLoaderFactory.class;
        } else if (className.equals(NATIVE_AD_BASE_CLASS)) {
            return NativeAdBase.class;
        } else if (className.equals(NATIVE_BANNER_CLASS)) {
            return NativeBannerAd.class;
        } else if (className.equals(NATIVE_AD_CLASS)) {
            return NativeAd.class;
        } else if (className.equals(NATIVE_AD_VIEW_CLASS)) {
            return NativeAdView.class;
        } else if (className.equals(NATIVE_LISTENER_CLASS)) {
            return NativeAdListener.class;
        } else if (className.equals(PROGRESS_VIEW_CLASS)) {
            return CircularProgressView.class;
        } else if (className.equals(FALLBACK_CLASS_NAME)) {
            // Loaded by name; null when the class is not available
            try {
                // Class.forName also initializes the class when it is found, and any failure is
                // turned into a null return.
                return Class.forName(StringFog.decrypt("", ""));
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            // Unknown names return null instead of throwing, so callers must check the result.
            return null;
        }
    }
}
