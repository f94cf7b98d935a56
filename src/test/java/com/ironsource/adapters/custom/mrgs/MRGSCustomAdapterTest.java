/*
 * Runs the MRGS custom adapter under Robolectric against the IronSource mediation SDK. Each test
 * launches an activity, starts MRGService on it, and then registers the adapter through a
 * one-provider JSON list, loads and shows ads, and compares the recorded listener callbacks with
 * an expected order. One test builds a rewarded video unit directly and reaches its show delegate
 * by reflection to finish playback without a reward. The last test gives an empty instance id and
 * expects load and show failures.
 */
package com.ironsource.adapters.custom.mrgs;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterRepository;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.advertising.MRGSAdvert;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;

import start.AppStart;
import start.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The MRGS ad units as the mediation SDK creates them from the network settings (instance id under the hidden key). */
@RunWith(RobolectricTestRunner.class)
public class MRGSCustomAdapterTest {
    /**
     * Shared recorder: calls.list holds the callback names, some with their arguments, in the
     * order they arrived, and every test checks that list.
     */
    private final Calls calls = new Calls();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // The activity comes first because MRGService.service takes it.
        activity = AppStart.launch();
        MRGService.service(activity, MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID));
    }

    /**
     * One call sets up both ad units, because the same instance id goes into the interstitial and
     * rewardedVideo sections. An empty id gives a provider with no usable instance.
     */
    private void network(String instanceId) throws Exception {
        IronSource.init(activity, new JSONArray("[{\"providerName\": \"MRGS\", \"adapter\": \"" + MRGSCustomAdapter.class.getName()
                + "\", \"application\": {}, \"interstitial\": {\"\": \"" + instanceId + "\"}, \"rewardedVideo\": {\"\": \"" + instanceId + "\"}}]"), null);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        network("inst-1");
        IronSource.setInterstitialListener(calls.listener(InterstitialListener.class));
        IronSource.loadInterstitial();
        assertTrue(calls.await("onInterstitialAdReady"));
        assertTrue(IronSource.isInterstitialReady());
        // Looks up the adapter instance registered under its class name, so the test inspects the
        // object that served the load.
        MRGSCustomAdapter adapter = (MRGSCustomAdapter) AdapterRepository.get(MRGSCustomAdapter.class.getName());
        // Kept so its identity can be compared after the close.
        MRGSAdvert shown = adapter.getInterstitialAdvert("inst-1");
        IronSource.showInterstitial();
        assertTrue(calls.await("onInterstitialAdClosed"));
        assertEquals(Arrays.asList("onInterstitialAdReady", "onInterstitialAdOpened", "onInterstitialAdClosed"), calls.list);
        // the closed advert was released: the next load of the instance gets a new one
        assertNotSame(shown, adapter.getInterstitialAdvert("inst-1"));
    }

    @Test
    public void rewardedVideoRewardsOnClose() throws Exception {
        network("inst-1");
        IronSource.setManualLoadRewardedVideo(calls.listener(RewardedVideoManualListener.class));
        IronSource.loadRewardedVideo();
        assertTrue(calls.await("onRewardedVideoAdReady"));
        IronSource.showRewardedVideo("level_end");
        assertTrue(calls.await("onRewardedVideoAdClosed"));
        assertEquals(Arrays.asList("onRewardedVideoAdReady", "onRewardedVideoAdOpened",
                "onRewardedVideoAdRewarded[placement level_end]", "onRewardedVideoAdClosed"), calls.list);
    }

    @Test
    public void rewardedVideoSkippedClosesWithoutReward() throws Exception {
        // IronSource.init is not called in this test, so the adapter is put in the repository
        // directly before the ad unit is built from NetworkSettings.
        AdapterRepository.getOrCreate(MRGSCustomAdapter.class.getName());
        MRGSCustomRewardedVideo ad = new MRGSCustomRewardedVideo(new NetworkSettings(new JSONObject(
                "{\"adapter\": \"" + MRGSCustomAdapter.class.getName() + "\", \"application\": {}, \"rewardedVideo\": {\"\": \"inst-1\"}}")));
        RewardedVideoAdListener listener = calls.listener(RewardedVideoAdListener.class);
        AdData adData = new AdData(new HashMap<>());
        ad.loadAd(adData, activity, listener);
        assertTrue(calls.await("onAdLoadSuccess"));
        ad.showAd(adData, listener);
        // Reaches the unit's private advertising field and its showDelegate by reflection.
        // Finishing with true leads to an expected list that has opened and closed but no reward
        // entry.
        MRGSAdvert.ShowDelegate delegate = ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "advertising"), "showDelegate");
        delegate.onAdvertisingFinished(true);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdOpened", "onAdClosed"), calls.list);
    }

    @Test
    public void adUnitsWithoutInstanceFailToLoadAndShow() throws Exception {
        network("");
        IronSource.setInterstitialListener(calls.listener(InterstitialListener.class));
        IronSource.setManualLoadRewardedVideo(calls.listener(RewardedVideoManualListener.class));
        IronSource.loadInterstitial();
        IronSource.loadRewardedVideo();
        // Both failures are awaited before the show. The list checked below has the interstitial
        // failure first.
        assertTrue(calls.await("onRewardedVideoAdLoadFailed"));
        assertTrue(calls.await("onInterstitialAdLoadFailed"));
        IronSource.showRewardedVideo("level_end");
        // The list is the failure message. Only the prefix up to the error code is compared.
        assertTrue(calls.list.toString(), calls.list.get(0).startsWith("onInterstitialAdLoadFailed[errorCode:0"));
        assertTrue(calls.list.toString(), calls.list.get(1).startsWith("onRewardedVideoAdLoadFailed[errorCode:0"));
        assertTrue(calls.list.get(2).startsWith("onRewardedVideoAdShowFailed[errorCode:509"));
    }
}
