package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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
        ReflectionHelpers.setStaticField(AppStateRegistry.class, "instance", null);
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

    // The start's revenue reporter is made over its controller as SdkStartTask makes them. Only LevelPlay revenue with
    // custom data gets through here: the other networks' names are hidden (empty), so their revenue is refused. The
    // report ends when the app leaves (the start registered the app-state listener it relies on).
    @Test
    public void levelPlayRevenueWithCustomDataIsReportedUntilTheAppLeaves() throws Exception {
        Activity activity = AppStart.launch();
        LockState sdk = finishedStart(activity);
        sdk.sdkLifecycle = new AdQualityController(null, null, "app-key", null, null);
        sdk.revenueReporter = new RevenueReporter(sdk.sdkLifecycle);
        ISAdQualityCustomMediationRevenue revenue = new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.LEVEL_PLAY).setAdType(ISAdQualityAdType.REWARDED_VIDEO)
                .setRevenue(1.25).setPlacement("main").setCustomData("{\"level\":3}").build();
        JSONObject report = RevenueReporter.buildRevenueJson(sdk.revenueReporter, revenue);
        assertEquals(1.25, report.getDouble("revenue"), 0);
        assertEquals("main", report.getString("placement"));
        sdk.sendCustomMediationRevenue(revenue);
        assertTrue(Await.until(() -> sdk.revenueReporter.enabled));

        Robolectric.buildActivity(activity.getClass()).setup().pause().stop();
        assertTrue(Await.until(() -> !sdk.revenueReporter.enabled));
    }
}
