/*
 * Checks the click retry policy against a local HttpServer that answers every request with 500.
 * Settings saved under the app key give a zero timeout and retry counts of 0 and 1. A type-three
 * click is reported without any fetch, while a type-one click is fetched four times with a retry
 * marker added to its query and then reported with its retry count. Reports are read from the log
 * lines tagged ReportManager.
 */
package com.mbridge.msdk.click.retry;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.setting.AppSetting;
import com.mbridge.msdk.setting.SettingManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClickRetryManagerTest {
    @Test
    public void failedClicksAreRetriedUpToTheLimitThenReported() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            // A 500 with length -1 sends no body, so every click fetch fails.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            SdkController.getInstance().init(AppStart.launch(), "app");
            // Saved under the same "app" key the controller was initialized with.
            SettingManager.getInstance().saveSetting("app", new AppSetting(new JSONObject(
                    "{\"request_timeout\": 0, \"retry_type_one\": 0, \"retry_type_two\": 1}")));
            ClickRetryManager manager = ClickRetryManager.getInstance();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            // Types 3 and 4 are not retried while their count is 0: reported at once.
            manager.recordClick(base + "/special", base + "/jump", null, null, false, false, ClickRetryManager.TYPE_THREE);
            // One report right after the call returns, with no server hit.
            assertEquals(1, reports().size());

            manager.recordClick(base + "/click?id=7", base + "/jump", null, null, false, false, ClickRetryManager.TYPE_ONE);
            // The result of the wait is not checked; a timeout shows up in the assertions below.
            Await.until(() -> reports().size() >= 2);
            // Each of the four hits keeps the click's own query and appends mtg_retry_report=1
            // with an ampersand.
            assertEquals(List.of("/click?id=7&mtg_retry_report=1", "/click?id=7&mtg_retry_report=1",
                    "/click?id=7&mtg_retry_report=1", "/click?id=7&mtg_retry_report=1"), hits);
            assertEquals(2, reports().size());
            // retry_count=4 matches the four hits; the report itself is the failure message.
            assertTrue(reports().get(1), reports().get(1).contains("retry_count=4"));
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("ReportManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
