/*
 * Connects the myTarget ads SDK to the NetworkBridge framework by resolving the SDK's version
 * string and by mapping string keys to the SDK's classes, so callers can get myTarget types from a
 * key. The key constants are built once when the class loads and drive loadClassByName.
 * computeName reads the version through reflection and has a fallback lookup, and createHandlers
 * supplies an empty handler map.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;
import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.HashMap;

public final class MyTargetAdapter extends NetworkBridge {
    /**
     * These are the lookup keys that loadClassByName accepts. Each key is compared with equals
     * only after its hashCode matched the case label paired with it, so changing a key's text
     * means updating that label as well.
     */
    public static final String ACTIVITY_ALT_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ACTIVITY_CLASS_KEY = StringFog.decrypt("", "");
    public static final String ACTIVITY_ENGINE_CLASS_KEY = StringFog.decrypt("", "");
    public static final String AD_SIZE_CLASS_KEY = StringFog.decrypt("", "");
    public static final String AUDIO_DATA_CLASS_KEY = StringFog.decrypt("", "");
    public static final String BASE_AD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String BASE_INTERSTITIAL_CLASS_KEY = StringFog.decrypt("", "");
    public static final String CONFIG_CLASS_KEY = StringFog.decrypt("", "");
    public static final String CUSTOM_PARAMS_CLASS_KEY = StringFog.decrypt("", "");
    public static final String IMAGE_DATA_CLASS_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_CLASS_KEY = StringFog.decrypt("", "");
    public static final String INTERSTITIAL_LISTENER_CLASS_KEY = StringFog.decrypt("", "");
    public static final String MANAGER_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_AD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARDED_LISTENER_CLASS_KEY = StringFog.decrypt("", "");
    public static final String REWARD_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VERSION_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VIDEO_DATA_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VIEW_CLASS_KEY = StringFog.decrypt("", "");
    public static final String VIEW_FACTORY_KEY = StringFog.decrypt("", "");
    public static final String VIEW_LISTENER_CLASS_KEY = StringFog.decrypt("", "");

    /**
     * The name is passed unchanged to NetworkBridge.
     */
    public MyTargetAdapter(String name) {
        super(name);
    }

    @Override
    public final String computeName() {
        try {
            // Reads a static field of MyTargetVersion, so get receives null as its instance. A
            // missing field, a failed cast or an access error drops into the fallback.
            return (String) MyTargetVersion.class
                    .getDeclaredField(StringFog.decrypt("", ""))
                    .get(null);
        } catch (Exception e) {
            try {
                // Calling getClass throws a NullPointerException if the locator holds no searcher,
                // and the inner catch turns that into a null result.
                ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
                searcher.getClass();
                // Looks up a string field on MyTargetVersion with no instance. Any exception here
                // makes the method return null, so callers must accept a null name.
                return ObjectPathSearcher.findStringField(
                        null,
                        MyTargetVersion.class,
                        StringFog.decrypt("", ""));
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    @Override
    public final HashMap createHandlers() {
        // Returns a fresh empty map on each call, so this bridge registers no handlers.
        HashMap result = new HashMap();
        return result;
    }

    @Override
    public final Class loadClassByName(String className) {
        // Switches on hashCode first and confirms with equals, because different strings can share
        // a hash. For example, a name hashing to 320151695 returns InterstitialAd.class only if it
        // equals INTERSTITIAL_CLASS_KEY; otherwise the break falls through to the null return. A
        // null name throws a NullPointerException here.
        switch (className.hashCode()) {
            case -2103294848:
                if (className.equals(AUDIO_DATA_CLASS_KEY)) {
                    return AudioData.class;
                }
                break;
            case -1850459313:
                if (className.equals(REWARD_CLASS_KEY)) {
                    return Reward.class;
                }
                break;
            case -1766129765:
                if (className.equals(VERSION_CLASS_KEY)) {
                    return MyTargetVersion.class;
                }
                break;
            case -1282477456:
                if (className.equals(MANAGER_CLASS_KEY)) {
                    return MyTargetManager.class;
                }
                break;
            case -958537051:
                if (className.equals(VIDEO_DATA_CLASS_KEY)) {
                    return VideoData.class;
                }
                break;
            case -609786639:
                if (className.equals(REWARDED_AD_CLASS_KEY)) {
                    return RewardedAd.class;
                }
                break;
            case -498709917:
                if (className.equals(INTERSTITIAL_LISTENER_CLASS_KEY)) {
                    // Nested listener, engine and size types are returned as themselves, not as
                    // their enclosing classes.
                    return InterstitialAd.InterstitialAdListener.class;
                }
                break;
            case -393802555:
                if (className.equals(REWARDED_LISTENER_CLASS_KEY)) {
                    return RewardedAd.RewardedAdListener.class;
                }
                break;
            case 65555862:
                if (className.equals(VIEW_LISTENER_CLASS_KEY)) {
                    return MyTargetView.MyTargetViewListener.class;
                }
                break;
            case 320151695:
                if (className.equals(INTERSTITIAL_CLASS_KEY)) {
                    return InterstitialAd.class;
                }
                break;
            case 421929408:
                if (className.equals(BASE_INTERSTITIAL_CLASS_KEY)) {
                    return BaseInterstitialAd.class;
                }
                break;
            case 448638071:
                if (className.equals(CUSTOM_PARAMS_CLASS_KEY)) {
                    return CustomParams.class;
                }
                break;
            case 487251537:
                if (className.equals(ACTIVITY_ENGINE_CLASS_KEY)) {
                    return MyTargetActivity.ActivityEngine.class;
                }
                break;
            case 544598087:
                // This key and ACTIVITY_CLASS_KEY both resolve to MyTargetActivity.
                if (className.equals(ACTIVITY_ALT_CLASS_KEY)) {
                    return MyTargetActivity.class;
                }
                break;
            case 1125320581:
                if (className.equals(IMAGE_DATA_CLASS_KEY)) {
                    return ImageData.class;
                }
                break;
            case 1146816194:
                if (className.equals(VIEW_CLASS_KEY)) {
                    return MyTargetView.class;
                }
                break;
            case 1413638316:
                if (className.equals(ACTIVITY_CLASS_KEY)) {
                    return MyTargetActivity.class;
                }
                break;
            case 1955824356:
                if (className.equals(AD_SIZE_CLASS_KEY)) {
                    return MyTargetView.AdSize.class;
                }
                break;
            case 1982630644:
                if (className.equals(BASE_AD_CLASS_KEY)) {
                    return BaseAd.class;
                }
                break;
            case 2040577055:
                if (className.equals(CONFIG_CLASS_KEY)) {
                    return MyTargetConfig.class;
                }
                break;
        }

        // Unknown names, including colliding hashes that fail the equals check, return null rather
        // than throwing.
        return null;
    }
}
