/*
 * Each test configures the mediation SDK with a single network entry for the custom adapter, whose
 * interstitial, rewarded video and banner units all carry the same instance string. It attaches a
 * recording listener from Calls, drives load and show through IronSource, and compares the
 * recorded callbacks, in order, with the expected list. An empty instance string covers the
 * failure path. The tests treat a true calls.await(name) as that callback having arrived.
 */
package com.ironsource.adapters.custom.apptimism;

import android.app.Activity;
import android.view.ViewGroup;

import com.apptimism.ads.ApptimismBannerView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import start.AppStart;
import start.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Apptimism ad units as the mediation SDK creates them from the network settings. */
@RunWith(RobolectricTestRunner.class)
public class ApptimismCustomAdapterTest {
    /**
     * Entries are callback names, with details in brackets where a callback reports them, for
     * example onRewardedVideoAdRewarded[placement shop].
     */
    private final Calls calls = new Calls();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    private void network(String instance) throws Exception {
        // network("apt_inter") yields {"cpmValue": "apt_inter"}, reused for the interstitial,
        // rewardedVideo and banner keys below.
        String unit = "{\"cpmValue\": \"" + instance + "\"}";
        // The adapter field names ApptimismCustomAdapter by its full class name, linking this
        // entry to the class under test.
        IronSource.init(activity, new JSONArray("[{\"providerName\": \"Apptimism\", \"adapter\": \"" + ApptimismCustomAdapter.class.getName()
                + "\", \"application\": {\"appKey\": \"key-1\"}, \"interstitial\": " + unit + ", \"rewardedVideo\": " + unit + ", \"banner\": " + unit + "}]"), null);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        network("apt_inter");
        IronSource.setInterstitialListener(calls.listener(InterstitialListener.class));
        IronSource.loadInterstitial();
        assertTrue(calls.await("onInterstitialAdReady"));
        IronSource.showInterstitial();
        assertTrue(calls.await("onInterstitialAdClosed"));
        // Comparing the whole list also shows that no failure or extra callback came between ready
        // and closed.
        assertEquals(Arrays.asList("onInterstitialAdReady", "onInterstitialAdOpened", "onInterstitialAdShowSucceeded",
                "onInterstitialAdClosed"), calls.list);
    }

    @Test
    public void rewardedVideoShowsRewardsAndCloses() throws Exception {
        network("apt_rewarded");
        IronSource.setManualLoadRewardedVideo(calls.listener(RewardedVideoManualListener.class));
        IronSource.loadRewardedVideo();
        assertTrue(calls.await("onRewardedVideoAdReady"));
        // The placement passed here reappears in the rewarded entry as [placement shop].
        IronSource.showRewardedVideo("shop");
        assertTrue(calls.await("onRewardedVideoAdClosed"));
        assertEquals(Arrays.asList("onRewardedVideoAdReady", "onRewardedVideoAdOpened", "onRewardedVideoAdStarted",
                "onRewardedVideoAdEnded", "onRewardedVideoAdRewarded[placement shop]", "onRewardedVideoAdClosed"), calls.list);
    }

    @Test
    public void bannerLoadsIntoTheLayoutShowsAndIsDestroyed() throws Exception {
        network("apt_banner");
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.SMART);
        banner.setBannerListener(calls.listener(BannerListener.class));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner layout spans the width and
        // sizes to its content.
        activity.addContentView(banner, new ViewGroup.LayoutParams(-1, -2));
        IronSource.loadBanner(banner);
        assertTrue(calls.await("onBannerAdScreenPresented"));
        assertEquals(Arrays.asList("onBannerAdLoaded", "onBannerAdScreenPresented"), calls.list);
        // After loading, the adapter's banner view is the layout's first child; destroyBanner must
        // then leave the layout empty.
        assertTrue(banner.getChildAt(0) instanceof ApptimismBannerView);
        IronSource.destroyBanner(banner);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void adUnitsWithoutInstanceFailToLoadAndShow() throws Exception {
        network("");
        IronSource.setInterstitialListener(calls.listener(InterstitialListener.class));
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        banner.setBannerListener(calls.listener(BannerListener.class));
        IronSource.loadInterstitial();
        IronSource.loadBanner(banner);
        assertTrue(calls.await("onBannerAdLoadFailed"));
        assertTrue(calls.await("onInterstitialAdLoadFailed"));
        IronSource.showInterstitial();
        // The list's text is the assertion message, so a failing run prints every recorded
        // callback.
        assertTrue(calls.list.toString(), calls.list.contains("onInterstitialAdLoadFailed[errorCode:0, errorMessage:Couldn't load interstitial, cause instanceId is null or empty.]"));
        assertTrue(calls.list.toString(), calls.list.contains("onBannerAdLoadFailed[errorCode:0, errorMessage:Couldn't load banner, cause instanceId is null or empty.]"));
        // Index 2 requires the two load failures to fill the first two entries, which puts the
        // show failure third; its text must begin with error code 509.
        assertTrue(calls.list.get(2).startsWith("onInterstitialAdShowFailed[errorCode:509"));
    }
}
