// Stand-in for the ironSource (LevelPlay) mediation SDK's IronSource entry point: the members the
// game-services SDK uses, and the plain mediation of the custom networks' adapters. init takes the
// networks' settings (which the SDK gets from its server for the app key) in waterfall order, and
// the ad units of the game (interstitial, rewarded video, banner) load, show and close through the
// custom adapters the settings name (see Networks). deliverImpression (stand-in only) hands an
// impression that a script or test feeds it to the registered listeners, as the SDK does after an
// ad was shown.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile IronSourceSegment segment;

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null && !impressionListeners.contains(listener))
            impressionListeners.add(listener);
    }

    public static void setSegment(IronSourceSegment value) {
        segment = value;
    }

    /** Stand-in only: the segment last set. */
    public static IronSourceSegment getSegment() {
        return segment;
    }

    /** Stand-in only: an ad was shown and its impression goes to the listeners. */
    public static void deliverImpression(ImpressionData data) {
        for (ImpressionDataListener listener : impressionListeners)
            listener.onImpressionSuccess(data);
    }

    /** Stand-in: the networks' settings, as the SDK's server would send them, in waterfall order. */
    public static void init(Activity activity, JSONArray networks, InitializationListener listener) {
        Networks.start(activity, networks);
        interstitial.reset();
        rewardedVideo.reset();
        if (listener != null)
            Networks.post(listener::onInitializationComplete);
    }

    public static void setAdaptersDebug(boolean enabled) {
        Networks.adaptersDebug = enabled;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        interstitial.load();
    }

    public static boolean isInterstitialReady() {
        return interstitial.isReady();
    }

    public static void showInterstitial() {
        interstitial.show();
    }

    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        rewardedVideo.load();
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideo.isReady();
    }

    public static void showRewardedVideo(String placementName) {
        // The placement passed to the reward and click callbacks is built here from the name given
        // to this call alone, whereas the ironSource SDK hands over the placement its server
        // configured for that name.
        rewardedPlacement = new Placement(placementName);
        rewardedVideo.show();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    private static volatile InterstitialListener interstitialListener;
    private static volatile RewardedVideoManualListener rewardedVideoListener;
    private static volatile Placement rewardedPlacement;

    @SuppressWarnings("rawtypes")
    private static final FullscreenAdUnit<BaseInterstitial> interstitial =
            new FullscreenAdUnit<BaseInterstitial>("interstitial", "Interstitial", BaseInterstitial.class) {
        @Override
        @SuppressWarnings("unchecked")
        void loadAd(BaseInterstitial ad, AdData adData, Relay relay) {
            ad.loadAd(adData, Networks.activity(), relay);
        }

        @Override
        @SuppressWarnings("unchecked")
        void showAd(BaseInterstitial ad, AdData adData, Relay relay) {
            ad.showAd(adData, relay);
        }

        @Override
        boolean isAdAvailable(BaseInterstitial ad, AdData adData) {
            return ad.isAdAvailable(adData);
        }

        @Override
        void releaseMemory(BaseInterstitial ad) {
            ad.releaseMemory();
        }

        @Override
        void onReady() {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdReady();
        }

        @Override
        void onLoadFailed(IronSourceError error) {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdLoadFailed(error);
        }

        @Override
        void onOpened() {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdOpened();
        }

        @Override
        void onShowSucceeded() {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdShowSucceeded();
        }

        @Override
        void onShowFailed(IronSourceError error) {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdShowFailed(error);
        }

        @Override
        void onStarted() {
        }

        @Override
        void onEnded() {
        }

        @Override
        void onRewarded() {
        }

        @Override
        void onClicked() {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdClicked();
        }

        @Override
        void onClosed() {
            InterstitialListener listener = interstitialListener;
            if (listener != null) listener.onInterstitialAdClosed();
        }
    };

    @SuppressWarnings("rawtypes")
    private static final FullscreenAdUnit<BaseRewardedVideo> rewardedVideo =
            new FullscreenAdUnit<BaseRewardedVideo>("rewardedVideo", "RewardedVideo", BaseRewardedVideo.class) {
        @Override
        @SuppressWarnings("unchecked")
        void loadAd(BaseRewardedVideo ad, AdData adData, Relay relay) {
            ad.loadAd(adData, Networks.activity(), relay);
        }

        @Override
        @SuppressWarnings("unchecked")
        void showAd(BaseRewardedVideo ad, AdData adData, Relay relay) {
            ad.showAd(adData, relay);
        }

        @Override
        boolean isAdAvailable(BaseRewardedVideo ad, AdData adData) {
            return ad.isAdAvailable(adData);
        }

        @Override
        void releaseMemory(BaseRewardedVideo ad) {
            ad.releaseMemory();
        }

        @Override
        void onReady() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdReady();
        }

        @Override
        void onLoadFailed(IronSourceError error) {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdLoadFailed(error);
        }

        @Override
        void onOpened() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdOpened();
        }

        @Override
        void onShowSucceeded() {
        }

        @Override
        void onShowFailed(IronSourceError error) {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdShowFailed(error);
        }

        @Override
        void onStarted() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdStarted();
        }

        @Override
        void onEnded() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdEnded();
        }

        @Override
        void onRewarded() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdRewarded(rewardedPlacement);
        }

        @Override
        void onClicked() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdClicked(rewardedPlacement);
        }

        @Override
        void onClosed() {
            RewardedVideoManualListener listener = rewardedVideoListener;
            if (listener != null) listener.onRewardedVideoAdClosed();
        }
    };
}
