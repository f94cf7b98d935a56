package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdQualityStartTest {
    private final List<String> told = new ArrayList<>();
    private final ISAdQualityInitListener listener = new ISAdQualityInitListener() {
        @Override
        public void adQualitySdkInitSuccess() {
            told.add("success");
        }

        @Override
        public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
            told.add(error.name());
        }
    };

    @Before
    public void freshSdk() {
        LockState.instance = null;
    }

    private ISAdQualityConfig config() {
        return new ISAdQualityConfig.Builder().setAdQualityInitListener(listener).build();
    }

    // The start fails on its hidden digest name; the failure reaches the listener, and a second start is not begun.
    @Test
    public void initializeTellsTheListenerOnceAndDoesNotStartTwice() throws Exception {
        Activity activity = AppStart.launch();
        IronSourceAdQuality.getInstance().initialize(activity, "app-key", config());
        assertTrue(Await.until(() -> told.size() == 1));
        assertEquals(ISAdQualityInitError.EXCEPTION_ON_INIT.name(), told.get(0));
        assertFalse(LockState.getInstance().isInitialized());

        IronSourceAdQuality.getInstance().initialize(activity, "app-key", config());
        assertTrue(Await.until(() -> told.size() == 2));
        assertEquals(ISAdQualityInitError.AD_QUALITY_ALREADY_INITIALIZED.name(), told.get(1));
    }

    @Test
    public void nullContextAndEmptyAppKeyAreRefusedAndReported() throws Exception {
        Activity activity = AppStart.launch();
        IronSourceAdQuality.getInstance().initialize(null, "app-key", config());
        IronSourceAdQuality.getInstance().initialize(activity, "", config());
        assertTrue(Await.until(() -> told.size() == 2));
        assertEquals(ISAdQualityInitError.EXCEPTION_ON_INIT.name(), told.get(0));
        assertEquals(ISAdQualityInitError.ILLEGAL_APP_KEY.name(), told.get(1));
        assertFalse(LockState.getInstance().isInitStarted());
    }

    // Without a finished start the SDK refuses user, metadata, segment, revenue and shutdown calls; consent is kept.
    @Test
    public void callsBeforeAFinishedStartAreRefused() throws Exception {
        Activity activity = AppStart.launch();
        IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
        sdk.initialize(activity, "app-key", config());
        assertTrue(Await.until(() -> told.size() == 1));
        SessionState settings = LockState.getInstance().getSettings();
        String sessionId = settings.getSessionId();

        sdk.changeUserId("user-2");
        sdk.changeUserId("");
        sdk.setMetaData("key", "value");
        sdk.setSegment(new ISAdQualitySegment.Builder().setAge(30).build());
        sdk.sendCustomMediationRevenue(new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.SELF_MEDIATED).setAdType(ISAdQualityAdType.REWARDED_VIDEO)
                .setRevenue(0.5).build());
        sdk.shutdown();
        Thread.sleep(300);

        assertEquals(sessionId, settings.getSessionId());
        assertFalse(settings.extras.containsKey("key"));
        assertFalse(LockState.getInstance().isShutdown());

        sdk.setUserConsent(true);
        assertTrue(settings.enabled);
        sdk.setUserConsent(false);
        assertFalse(settings.enabled);
    }

    // The start stops at its hidden digest name, after it has kept the app's context; it is marked finished as its last steps do.
    private LockState finishedStart(Activity activity) throws Exception {
        IronSourceAdQuality.getInstance().initialize(activity, "app-key", config());
        assertTrue(Await.until(() -> told.size() == 1));
        LockState sdk = LockState.getInstance();
        LockState.markInitialized(sdk);
        LockState.clearInitStarted(sdk);
        return sdk;
    }

    @Test
    public void metadataIsKeptUpToFiveKeysOfUpTo64Characters() throws Exception {
        LockState sdk = finishedStart(AppStart.launch());
        for (int i = 1; i <= 6; i++) {
            sdk.setMetaData("key" + i, "value");
        }
        sdk.setMetaData("key1", "v2");
        sdk.setMetaData("key2", new String(new char[65]).replace('\0', 'x'));
        assertEquals("{key1=v2, key2=value, key3=value, key4=value, key5=value}",
                new java.util.TreeMap<>(sdk.getSettings().extras).toString());
    }

    // The user id is taken and the remote config's reload for it begins; the reload stops at the config's store,
    // which cannot be made here (its names and SQL are hidden).
    @Test
    public void changeUserIdTakesAValidIdAndReloadsTheConfig() throws Exception {
        LockState sdk = finishedStart(AppStart.launch());
        sdk.changeUserId("user-2");
        sdk.changeUserId("");
        assertEquals("user-2", sdk.getSettings().getSessionId());
        assertTrue(((AdTypeFilter) FilterRegistry.getInstance()).listener == sdk.getSettings());
    }

    // The start's revenue reporter is made over its controller as SdkInitializer3 makes them. Only LevelPlay revenue with
    // custom data gets through here: the other networks' names are hidden (empty), so their revenue is refused.
    @Test
    public void levelPlayRevenueWithCustomDataIsReported() throws Exception {
        LockState sdk = finishedStart(AppStart.launch());
        sdk.sdkLifecycle = new AdQualityController(null, null, "app-key", null, null);
        sdk.revenueReporter = new RevenueReporter(sdk.sdkLifecycle);
        sdk.sendCustomMediationRevenue(new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.LEVEL_PLAY).setAdType(ISAdQualityAdType.REWARDED_VIDEO)
                .setRevenue(1.25).setCustomData("{\"level\":3}").build());
        assertTrue(Await.until(() -> sdk.revenueReporter.enabled));
    }

    // The app's ad listener gets the ads the SDK's event bus reports as displayed and closed.
    @Test
    public void adListenerGetsDisplayedAndClosedAds() throws Exception {
        Activity activity = AppStart.launch();
        final List<String> ads = new ArrayList<>();
        IronSourceAdQuality.getInstance().setAdListener(new ISAdQualityAdListener() {
            @Override
            public void adDisplayed(String adNetwork, ISAdQualityAdType adType) {
                ads.add("displayed " + adNetwork + " " + adType);
            }

            @Override
            public void adClosed(String adNetwork, ISAdQualityAdType adType) {
                ads.add("closed " + adNetwork + " " + adType);
            }
        });
        AdEventCallback bus = new AdEventCallback(new SdkInitializer3(LockState.getInstance(), config(), "app-key", null,
                activity.getApplication(), activity));
        bus.adDisplayed("network", ISAdQualityAdType.INTERSTITIAL);
        bus.adClosed("network", ISAdQualityAdType.INTERSTITIAL);
        assertEquals("[displayed network INTERSTITIAL, closed network INTERSTITIAL]", ads.toString());
    }
}
