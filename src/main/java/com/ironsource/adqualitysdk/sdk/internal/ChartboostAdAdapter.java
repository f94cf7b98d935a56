/*
 * Links the script side to the Chartboost SDK. It maps string keys to the SDK's classes, and it
 * reports the SDK's version as this bridge's name. The classes are referenced directly, so a
 * linkage Error is thrown when they cannot be loaded. computeName catches that Error and returns a
 * fallback, but loadClassByName does not catch it. The handler map this bridge supplies is empty.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.chartboost.sdk.CBImpressionActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostActivity;
import com.chartboost.sdk.InPlay.CBInPlay;
import com.chartboost.sdk.Networking.requests.models.MediationModel;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.DismissibleAdCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.callbacks.StartCallback;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class ChartboostAdAdapter extends NetworkBridge {
    public static final String MEDIATION_ADAPTER1_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER5_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER2_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER3_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER4_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER6_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER7_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER8_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER9_KEY = StringFog.decrypt("", "");
    /**
     * The keys from here to the end of the list are compared in loadClassByName, and each one
     * selects a single Chartboost class.
     */
    public static final String CHARTBOOST_ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String IMPRESSION_ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String CHARTBOOST_KEY = StringFog.decrypt("", "");
    public static final String IN_PLAY_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_MODEL_KEY = StringFog.decrypt("", "");
    public static final String MEDIATION_ADAPTER10_KEY = StringFog.decrypt("", "");
    public static final String LEGACY_IMPRESSION_ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String LEGACY_IMPRESSION_ACTIVITY_ALT_KEY = StringFog.decrypt("",
            "");
    public static final String AD_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_KEY = StringFog.decrypt("", "");
    public static final String AD_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String DISMISSIBLE_AD_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String START_CALLBACK_KEY = StringFog.decrypt("", "");
    public static final String VIEW_IMPRESSION_ACTIVITY_KEY = StringFog.decrypt("", "");
    public static final String VIEW_IMPRESSION_ACTIVITY_ALT_KEY = StringFog.decrypt("",
            "");

    @Override
    public final HashMap createHandlers() {
        // A new empty map is built on each call, so this bridge adds no handlers of its own.
        HashMap handlers = new HashMap();
        return handlers;
    }

    /**
     * The module name is passed on unchanged to NetworkBridge.
     */
    public ChartboostAdAdapter(String adModuleName) {
        super(adModuleName);
    }

    @Override
    public final String computeName() {
        // Only Error is caught, which covers a missing or mismatched Chartboost SDK at runtime
        // (for example NoClassDefFoundError). An exception thrown by getSDKVersion still reaches
        // the caller.
        try {
            return Chartboost.getSDKVersion();
        } catch (Error ingored) {
            // When the version cannot be read, a fixed fallback name is returned in place of the
            // version.
            return StringFog.decrypt("", "");
        }
    }

    @Override
    public final Class loadClassByName(String className) {
        // The checks run in order and the first equal key wins. A null className throws
        // NullPointerException at the first equals call. No Error is caught here, so a class
        // literal that cannot be resolved throws to the caller.
        Class chtbstClass;
        if (className.equals(CHARTBOOST_ACTIVITY_KEY)) {
            chtbstClass = ChartboostActivity.class;
        } else if (className.equals(IMPRESSION_ACTIVITY_KEY)) {
            chtbstClass = CBImpressionActivity.class;
        } else if (className.equals(CHARTBOOST_KEY)) {
            chtbstClass = Chartboost.class;
        } else if (className.equals(IN_PLAY_KEY)) {
            chtbstClass = CBInPlay.class;
        } else if (className.equals(MEDIATION_KEY)) {
            // This is the CBMediation class nested inside Chartboost.
            chtbstClass = Chartboost.CBMediation.class;
        } else if (className.equals(MEDIATION_MODEL_KEY)) {
            chtbstClass = MediationModel.class;
        } else if (className.equals(LEGACY_IMPRESSION_ACTIVITY_KEY)
                || className.equals(LEGACY_IMPRESSION_ACTIVITY_ALT_KEY)) {
            // Both legacy keys resolve to the same class from the legacy package.
            chtbstClass = com.chartboost.sdk.legacy.CBImpressionActivity.class;
        } else if (className.equals(AD_KEY)) {
            chtbstClass = Ad.class;
        } else if (className.equals(INTERSTITIAL_KEY)) {
            chtbstClass = Interstitial.class;
        } else if (className.equals(REWARDED_KEY)) {
            chtbstClass = Rewarded.class;
        } else if (className.equals(AD_CALLBACK_KEY)) {
            chtbstClass = AdCallback.class;
        } else if (className.equals(DISMISSIBLE_AD_CALLBACK_KEY)) {
            chtbstClass = DismissibleAdCallback.class;
        } else if (className.equals(INTERSTITIAL_CALLBACK_KEY)) {
            chtbstClass = InterstitialCallback.class;
        } else if (className.equals(REWARDED_CALLBACK_KEY)) {
            chtbstClass = RewardedCallback.class;
        } else if (className.equals(START_CALLBACK_KEY)) {
            chtbstClass = StartCallback.class;
        } else if (className.equals(VIEW_IMPRESSION_ACTIVITY_KEY)
                || className.equals(VIEW_IMPRESSION_ACTIVITY_ALT_KEY)) {
            // Both view keys resolve to the CBImpressionActivity of the view package, which is a
            // different class from the one under IMPRESSION_ACTIVITY_KEY.
            chtbstClass = com.chartboost.sdk.view.CBImpressionActivity.class;
        } else {
            // Any other key gives null, not an exception.
            chtbstClass = null;
        }
        return chtbstClass;
    }
}
