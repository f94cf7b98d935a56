/*
 * Checks that an event batch built while the network state is unknown waits for a connectivity
 * broadcast: RequestTask runs the request through the NetworkMonitor, which only registers a
 * listener on its receiver. The broadcast then lets the request go out; the local server records
 * no request, the logger hears a single failure and the listener is gone.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    // The event session cannot be made here (its store's names are hidden), so the test makes its batch request as
    // EventSendTask does.
    @Test
    public void offlineSendWaitsForTheNetworkThenFailsAsTheHiddenMethodIsRefused() throws Exception {
        Activity activity = AppStart.launch();
        // The server maps the /events path to an empty JSON object.
        try (LocalServer server = new LocalServer("{\"/events\": \"{}\"}")) {
            NetworkMonitor monitor = new NetworkMonitor(activity);
            List<String> results = new CopyOnWriteArrayList<>();
            EventLogger logger = new EventLogger() {
                @Override
                public void onResponse(AdPlacement response) {
                    results.add("response " + response.status.code);
                }

                @Override
                public void onFailure(AdPlacement response, String error) {
                    results.add("failure");
                }
            };
            AdRequestTask request = new AdRequestTask(new JSONObject("{\"events\":[{\"n\":1}]}"),
                    server.url() + "/events", new SessionState(), activity, false);

            new RequestTask(monitor, logger, request).run();
            // Without a broadcast yet, run adds exactly one listener and nothing reaches the
            // logger.
            assertEquals(1, monitor.receiver.listeners.size());
            assertTrue(results.isEmpty());

            // the receiver's action and extra are hidden names, empty here
            activity.sendBroadcast(new Intent("").putExtra("", true));
            assertTrue(Await.until(() -> !results.isEmpty()));
            assertEquals(Collections.singletonList("failure"), results);
            // The listener is removed once it has handled the broadcast, so a later broadcast
            // would not send again.
            assertTrue(monitor.receiver.listeners.isEmpty());
            assertTrue(server.requests().isEmpty());
        }
    }
}
