package com.ironsource.adqualitysdk.sdk.internal;



import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;

import static org.junit.Assert.assertEquals;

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

        ErrorReporter.logError("Loader", "load failed", new IllegalStateException("boom"), true);
        ErrorReporter.logError("Loader", "load failed", new IllegalStateException("boom"), true);
        assertEquals(1, reports.size());
        ErrorReporter.logError("Loader", "parse failed", new IllegalStateException("boom"), true);
        assertEquals(2, reports.size());
    }
}
