/*
 * Checks how a batch request walks its list of service URLs. The setup keeps the URL of a local
 * server it has already closed, so connections there are refused. With the device online, a
 * request given the refused URL, an empty entry and a working URL ends at the working host, posts
 * the batch there once and passes exactly one error, naming the refused host, to its callback. A
 * request with only the refused URL and no error callback returns false.
 */
package com.rentevex.android.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.AppStart;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebServiceRequestTest {
    private Context context;
    private String refusing;

    @Before
    public void start() throws Exception {
        context = AppStart.launch();
        // Closing the server right after reading its URL leaves a port where nothing listens.
        LocalServer closed = new LocalServer("{}");
        refusing = closed.url() + "/batch";
        closed.close();
    }

    @Test
    public void batchGoesToTheNextHostWhenOneRefuses() throws Exception {
        try (LocalServer server = new LocalServer("{\"/batch\": {\"response\": {\"status\": \"OK\"}}}")) {
            // The device is online, so a refused host is followed by the next one.
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            // Internet and validated capabilities are set on the active network.
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
            String good = server.url() + "/batch";
            List<String> errors = new ArrayList<>();
            WebServiceRequest request = new WebServiceRequest(Arrays.asList(refusing, "", good));
            request.attachErrorCallback(errors::add);
            // The body bytes "batch-1" appear in the server's record after the method and path.
            assertTrue(request.sendRequest(context, Collections.singletonList(new HttpNameValuePair("device", "a b")), "batch-1".getBytes()));
            // getServiceUrl ends as the host that answered.
            assertEquals(good, request.getServiceUrl());
            assertEquals(Collections.singletonList("POST /batch batch-1"), server.requests());
            // Only the refused host gives an error; the empty entry adds none.
            assertEquals(1, errors.size());
            assertTrue(errors.get(0), errors.get(0).endsWith(". Host: " + refusing));
        }
    }

    @Test
    public void failedBatchWithoutErrorCallbackIsKeptForLater() throws Exception {
        WebServiceRequest request = new WebServiceRequest(Collections.singletonList(refusing));
        // A null parameter list is accepted; the false result shows nothing was sent.
        assertFalse(request.sendRequest(context, null, new byte[]{1}));
    }
}
