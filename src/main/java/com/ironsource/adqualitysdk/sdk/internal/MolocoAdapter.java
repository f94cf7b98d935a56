/*
 * Bridges the Moloco ad SDK into the network layer: it reports the SDK's version by reading a
 * string field from Moloco's BuildConfig, offers no handlers, and resolves decoded key strings to
 * Moloco publisher and renderer activity classes. The version read returns null when it fails, and
 * the class lookup returns null when no key matches. The keys are static constants decoded once at
 * class initialisation and compared by value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.moloco.sdk.BuildConfig;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.FullscreenAd;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;
import com.moloco.sdk.publisher.init.MolocoInitParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity;

import java.util.HashMap;

public final class MolocoAdapter extends NetworkBridge {

    /**
     * Decoded once when the class initialises; loadClassByName compares against classKey4 through
     * classKey23.
     */
    public static final String classKey1 = StringFog.decrypt("", "");
    public static final String classKey2 = StringFog.decrypt("", "");
    public static final String classKey3 = StringFog.decrypt("", "");
    public static final String classKey4 = StringFog.decrypt("", "");
    public static final String classKey5 = StringFog.decrypt("", "");
    public static final String classKey6 = StringFog.decrypt("", "");
    public static final String classKey7 = StringFog.decrypt("", "");
    public static final String classKey8 = StringFog.decrypt("", "");
    public static final String classKey9 = StringFog.decrypt("", "");
    public static final String classKey10 = StringFog.decrypt("", "");
    public static final String classKey11 = StringFog.decrypt("", "");
    public static final String classKey12 = StringFog.decrypt("", "");
    public static final String classKey13 = StringFog.decrypt("", "");
    public static final String classKey14 = StringFog.decrypt("", "");
    public static final String classKey15 = StringFog.decrypt("", "");
    public static final String classKey16 = StringFog.decrypt("", "");
    public static final String classKey17 = StringFog.decrypt("", "");
    public static final String classKey18 = StringFog.decrypt("", "");
    public static final String classKey19 = StringFog.decrypt("", "");
    public static final String classKey20 = StringFog.decrypt("", "");
    public static final String classKey21 = StringFog.decrypt("", "");
    public static final String classKey22 = StringFog.decrypt("", "");
    public static final String classKey23 = StringFog.decrypt("", "");

    /**
     * The version string is handed straight to the base bridge.
     */
    public MolocoAdapter(String version) {
        super(version);
    }

    @Override
    public final String computeName() {
        final String verName;
        try {
            // The field is read statically, with a null receiver, from BuildConfig through the
            // shared path searcher, so no Moloco object is needed.
            verName = ServiceLocator.getInstance().pathSearcher.findStringField((Object) null, BuildConfig.class, StringFog.decrypt("", ""));
        } catch (Throwable t) {
            // Any throwable, including a Moloco class missing at runtime, yields null instead of
            // propagating.
            return null;
        }
        return verName;
    }

    @Override
    public final HashMap createHandlers() {
        // No event handlers are registered; a fresh empty map is built on every call, so changing
        // one result does not affect later calls.
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final Class loadClassByName(String name) {
        Class cls;
        // Keys are compared in order with equals, so name must not be null; if two keys held the
        // same text, the earlier branch would win.
        if (name.equals(classKey4)) {
            cls = MolocoInitParams.class;
        } else if (name.equals(classKey5)) {
            cls = Moloco.class;
        } else if (name.equals(classKey6)) {
            cls = MolocoAd.class;
        } else if (name.equals(classKey7)) {
            cls = AdFormatType.class;
        } else if (name.equals(classKey8)) {
            cls = AdShowListener.class;
        } else if (name.equals(classKey9) || name.equals(classKey10)) {
            cls = Banner.class;
        } else if (name.equals(classKey11)) {
            cls = BannerAdShowListener.class;
        } else if (name.equals(classKey12)) {
            cls = FullscreenAd.class;
        } else if (name.equals(classKey13)) {
            cls = InterstitialAd.class;
        } else if (name.equals(classKey14)) {
            cls = InterstitialAdShowListener.class;
        } else if (name.equals(classKey15)) {
            cls = MediationInfo.class;
        } else if (name.equals(classKey16)) {
            cls = RewardedInterstitialAd.class;
        } else if (name.equals(classKey17)) {
            cls = RewardedInterstitialAdShowListener.class;
        } else if (name.equals(classKey18) || name.equals(classKey19)) {
            // Each renderer activity class likewise answers to two keys, so a lookup by either
            // returns the same activity class.
            cls = MraidActivity.class;
        } else if (name.equals(classKey20) || name.equals(classKey21)) {
            cls = StaticAdActivity.class;
        } else if (name.equals(classKey22) || name.equals(classKey23)) {
            cls = VastActivity.class;
        } else {
            // Unknown names return null rather than throwing.
            return null;
        }
        return cls;
    }

}
