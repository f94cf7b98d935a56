/*
 * Connects a NetworkBridge to the Presage and Ogury SDK classes. loadClassByName compares an alias
 * against fixed keys in turn and returns the first matching class, or null. getResolvedName reads
 * the SDK version through a static method found by reflection and falls back to
 * PresageSdk.getAdsSdkVersion. computeName keeps the part of that version before the first match
 * of a split pattern. createHandlers supplies an empty map that AdLoadTask fills with name,
 * version and class handlers.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.sdk.Ogury;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;

public final class PresageNetworkAdapter extends NetworkBridge {

    /**
     * The keys are compared with equals in loadClassByName, so if two keys are equal the check
     * that comes first wins.
     */
    public static final String INTERSTITIAL_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String OPTIN_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String REWARD_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_ACTIVITY_ALT_KEY = StringFog.decrypt("", "");
    public static final String UI_INTERSTITIAL_KEY = StringFog.decrypt("", "");
    public static final String UI_INTERSTITIAL_ALT_KEY = StringFog.decrypt("", "");
    public static final String OGURY_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_SDK_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_INTERSTITIAL_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_INTERSTITIAL_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_OPTIN_KEY = StringFog.decrypt("", "");
    public static final String PRESAGE_OPTIN_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String REWARD_ITEM_KEY = StringFog.decrypt("", "");
    public static final String AD_CONFIG_KEY = StringFog.decrypt("", "");

    public PresageNetworkAdapter(String sdkKey) {
        super(sdkKey);
    }

    @Override
    public final Class loadClassByName(String alias) {
        // Two aliases lead to each of the two InterstitialActivity classes: one from the
        // interstitial package and one from its ui subpackage.
        if (alias.equals(INTERSTITIAL_ACTIVITY_KEY) || alias.equals(INTERSTITIAL_ACTIVITY_ALT_KEY)) {
            return InterstitialActivity.class;
        }
        if (alias.equals(UI_INTERSTITIAL_KEY) || alias.equals(UI_INTERSTITIAL_ALT_KEY)) {
            return io.presage.interstitial.ui.InterstitialActivity.class;
        }
        if (alias.equals(OGURY_KEY)) {
            return Ogury.class;
        }
        if (alias.equals(PRESAGE_KEY)) {
            return Presage.class;
        }
        if (alias.equals(PRESAGE_SDK_KEY)) {
            return PresageSdk.class;
        }
        if (alias.equals(PRESAGE_INTERSTITIAL_KEY)) {
            return PresageInterstitial.class;
        }
        if (alias.equals(PRESAGE_INTERSTITIAL_CALLBACK_KEY)) {
            return PresageInterstitialCallback.class;
        }
        if (alias.equals(PRESAGE_OPTIN_KEY)) {
            return PresageOptinVideo.class;
        }
        if (alias.equals(PRESAGE_OPTIN_CALLBACK_KEY)) {
            return PresageOptinVideoCallback.class;
        }
        if (alias.equals(REWARD_ITEM_KEY)) {
            return RewardItem.class;
        }
        if (alias.equals(AD_CONFIG_KEY)) {
            return AdConfig.class;
        }
        // null means the alias matched none of the keys.
        return null;
    }

    @Override
    public final String computeName() {
        String sdkKey = getResolvedName();
        // split takes a regular expression, and [0] is the text before its first match, or the
        // whole version when the pattern does not match.
        return sdkKey != null ? sdkKey.split(StringFog.decrypt("", ""))[0] : null;
    }

    @Override
    public final String getResolvedName() {
        try {
            // invoke(null) only works for a static method; a missing class or method, or a result
            // that is not a String, throws an Exception and falls back to PresageSdk.
            return (String) Class.forName(StringFog.decrypt("", "")).getMethod(StringFog.decrypt("", ""), new Class[0]).invoke(null);
        } catch (Exception e) {
            try {
                return PresageSdk.getAdsSdkVersion();
            } catch (Throwable t) {
                return null;
            }
        }
    }

    @Override
    public final HashMap createHandlers() {
        HashMap map = new HashMap();
        return map;
    }
}
