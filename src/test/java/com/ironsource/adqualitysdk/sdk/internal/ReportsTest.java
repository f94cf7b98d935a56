package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    // The controller registers its reporter for the SDK's errors; the event session it hands them to cannot be
    // made here (its store's SQL is hidden), so the test counts the reports where the reporter's interceptors see them.
    @Test
    public void anErrorIsReportedOnceWithItsStackTrace() throws Exception {
        AppStart.launch();
        ((AdTypeFilter) FilterRegistry.getInstance()).testMode = true;
        AdQualityController controller = new AdQualityController(null, null, "app-key", null, null);
        List<JSONObject> reports = new CopyOnWriteArrayList<>();
        controller.dispatcher.listeners.add((EventInterceptor) (type, params) -> {
            reports.add(params);
            return null;
        });

        AdQualityLogger2.logError("Loader", "load failed", new IllegalStateException("boom"), true);
        AdQualityLogger2.logError("Loader", "load failed", new IllegalStateException("boom"), true);
        assertEquals(1, reports.size());
        AdQualityLogger2.logError("Loader", "parse failed", new IllegalStateException("boom"), true);
        assertEquals(2, reports.size());
    }

    // The SDK's start fails on its hidden digest name before it makes its revenue reporter, so the test makes
    // it over a controller as the start does; the start registered the app-state listener it relies on.
    @Test
    public void levelPlayRevenueIsReportedAndTheReportEndsWhenTheAppLeaves() throws Exception {
        Activity activity = AppStart.launch();
        LockState.instance = null;
        IronSourceAdQuality.getInstance().initialize(activity.getApplicationContext(), "app-key");
        RevenueReporter reporter = new RevenueReporter(new AdQualityController(null, null, "app-key", null, null));
        ISAdQualityCustomMediationRevenue revenue = new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.LEVEL_PLAY).setAdType(ISAdQualityAdType.REWARDED_VIDEO)
                .setRevenue(1.25).setPlacement("main").setCustomData("{\"level\":3}").build();

        JSONObject report = RevenueReporter.buildRevenueJson(reporter, revenue);
        assertEquals(1.25, report.getDouble("revenue"), 0);
        assertEquals("main", report.getString("placement"));
        new RevenueReportFlagTask(reporter, revenue).run();
        assertTrue(reporter.enabled);

        ActivityController<? extends Activity> game = Robolectric.buildActivity(activity.getClass()).setup();
        game.pause().stop();
        assertTrue(Await.until(() -> !reporter.enabled));
    }
}
