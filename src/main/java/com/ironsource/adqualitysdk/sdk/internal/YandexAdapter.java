/*
 * Connects the Yandex Mobile Ads SDK to the NetworkBridge framework in three ways: it reports the
 * linked SDK's library version, it registers thirteen handler objects under string keys, and it
 * maps class-name strings to Yandex classes compiled into this build. All keys and class names are
 * static strings, computed once when the class is initialized, so they are set before
 * createHandlers() or loadClassByName() compares against them. Each handler receives this adapter
 * instance. loadClassByName() returns class literals without using reflection, and gives null for
 * any name it does not recognise.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;

/**
 * Overrides three NetworkBridge hooks. Its only fields are the static strings below, so every
 * instance shares the same keys and class names.
 */
public final class YandexAdapter extends NetworkBridge {
    // Keys of the handlers registered in createHandlers().
    public static final String bannerEventKey;
    public static final String bannerLoadKey;
    public static final String interstitialEventKey;
    public static final String interstitialLoadKey;
    public static final String rewardedEventKey;
    public static final String rewardedLoadKey;
    public static final String videoEventKey;
    public static final String videoLoadKey;
    public static final String impressionKey;
    public static final String adActivityKey;
    public static final String adInfoKey;
    public static final String adRequestKey;
    public static final String adTypeKey;

    // Names resolved to SDK classes by loadClassByName().
    public static final String adActivityClassName;
    public static final String adActivityAltClassName;
    public static final String adInfoClassName;
    public static final String adRequestClassName;
    public static final String adTypeClassName;
    public static final String impressionDataClassName;
    public static final String mobileAdsClassName;
    public static final String videoControllerClassName;
    public static final String videoEventListenerClassName;


    public static final String bannerAdEventListenerClassName;
    public static final String bannerAdViewClassName;
    public static final String bannerAdViewAltClassName;


    public static final String interstitialAdClassName;
    public static final String interstitialAdEventListenerClassName;


    public static final String rewardClassName;
    public static final String rewardedAdClassName;
    public static final String rewardedAdEventListenerClassName;


    public static final String videoAdPlaybackListenerClassName;
    public static final String mediaFileClassName;
    public static final String videoAdClassName;


    public static final String rewardDataClassName;
    static {
        bannerEventKey = StringFog.decrypt("", "");
        bannerLoadKey = StringFog.decrypt("", "");
        interstitialEventKey = StringFog.decrypt("", "");
        interstitialLoadKey = StringFog.decrypt("", "");
        rewardedEventKey = StringFog.decrypt("", "");
        rewardedLoadKey = StringFog.decrypt("", "");
        videoEventKey = StringFog.decrypt("", "")
        ;
        videoLoadKey = StringFog.decrypt("", "");
        impressionKey = StringFog.decrypt("", "")
        ;
        adActivityKey = StringFog.decrypt("", "");
        adInfoKey = StringFog.decrypt("", "");
        adRequestKey = StringFog.decrypt("", "");
        adTypeKey = StringFog.decrypt("", "");

        adActivityClassName = StringFog.decrypt("", "");
        adActivityAltClassName = StringFog.decrypt("",
                "");

        adInfoClassName = StringFog.decrypt("", "");
        adRequestClassName = StringFog.decrypt("", "");
        adTypeClassName = StringFog.decrypt("", "");
        impressionDataClassName = StringFog.decrypt("", "");
        mobileAdsClassName = StringFog.decrypt("", "");
        videoControllerClassName = StringFog.decrypt("", "");
        videoEventListenerClassName = StringFog.decrypt("", "");

        bannerAdEventListenerClassName = StringFog.decrypt("", "");
        bannerAdViewClassName = StringFog.decrypt("", "");
        bannerAdViewAltClassName = StringFog.decrypt("",
                "");

        interstitialAdClassName = StringFog.decrypt("", "");
        interstitialAdEventListenerClassName = StringFog.decrypt("", "");


        rewardClassName = StringFog.decrypt("", "");
        rewardedAdClassName = StringFog.decrypt("", "");
        rewardedAdEventListenerClassName = StringFog.decrypt("", "");

        videoAdPlaybackListenerClassName = StringFog.decrypt("", "");
        mediaFileClassName = StringFog.decrypt("", "");
        videoAdClassName = StringFog.decrypt("", "");

        rewardDataClassName = StringFog.decrypt("", "");
    }

    /**
     * Hands the string straight to NetworkBridge. This class adds no instance state of its own.
     */
    public YandexAdapter(String s) {
        super(s);
    }

    @Override
    public final String computeName() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap<>();
        // The handlers are grouped in event/load pairs for banner, interstitial, rewarded and
        // video, followed by five handlers named after shared SDK types. Each one is constructed
        // with this adapter.
        handlers.put(bannerEventKey, new BannerEventHandler(this));
        handlers.put(bannerLoadKey, new BannerLoadHandler(this));
        handlers.put(interstitialEventKey, new InterstitialEventHandler(this));
        handlers.put(interstitialLoadKey, new InterstitialLoadHandler(this));
        handlers.put(rewardedEventKey, new RewardedEventHandler(this));
        handlers.put(rewardedLoadKey, new RewardedLoadHandler(this));
        handlers.put(videoEventKey, new VideoEventHandler(this));
        handlers.put(videoLoadKey, new VideoLoadHandler(this));

        handlers.put(impressionKey, new ImpressionHandler(this));
        handlers.put(adActivityKey, new AdActivityHandler(this));
        handlers.put(adInfoKey, new AdInfoHandler(this));
        handlers.put(adRequestKey, new AdRequestHandler(this));
        handlers.put(adTypeKey, new AdTypeHandler(this));
        return handlers;
    }

    @Override
    public final Class loadClassByName(String s) {
        // Either the main or the alternate activity name returns AdActivity. The banner view check
        // below works the same way with its own pair of names.
        if (s.equals(adActivityClassName) || s.equals(adActivityAltClassName)) {
            return AdActivity.class;
        }
        if (s.equals(adInfoClassName)) {
            return AdInfo.class;
        }
        if (s.equals(adRequestClassName)) {
            return AdRequest.class;
        }
        if (s.equals(adTypeClassName)) {
            return AdType.class;
        }
        if (s.equals(impressionDataClassName)) {
            return ImpressionData.class;
        }
        if (s.equals(mobileAdsClassName)) {
            return MobileAds.class;
        }
        if (s.equals(bannerAdViewClassName) || s.equals(bannerAdViewAltClassName)) {
            return BannerAdView.class;
        }
        if (s.equals(videoControllerClassName)) {
            return VideoController.class;
        }
        if (s.equals(videoEventListenerClassName)) {
            return VideoEventListener.class;
        }
        if (s.equals(bannerAdEventListenerClassName)) {
            return BannerAdEventListener.class;
        }
        if (s.equals(interstitialAdClassName)) {
            return InterstitialAd.class;
        }
        if (s.equals(interstitialAdEventListenerClassName)) {
            return InterstitialAdEventListener.class;
        }
        if (s.equals(rewardClassName)) {
            return Reward.class;
        }
        if (s.equals(rewardedAdClassName)) {
            return RewardedAd.class;
        }
        if (s.equals(rewardedAdEventListenerClassName)) {
            return RewardedAdEventListener.class;
        }
        if (s.equals(videoAdPlaybackListenerClassName)) {
            return VideoAdPlaybackListener.class;
        }
        if (s.equals(mediaFileClassName)) {
            return MediaFile.class;
        }
        if (s.equals(videoAdClassName)) {
            return VideoAd.class;
        }
        if (s.equals(rewardDataClassName)) {
            return RewardData.class;
        }
        // Any name not matched above ends here, and the caller receives null rather than an
        // exception.
        return null;
    }
}
