/*
 * Checks how the ironSource module reports ads to a local server and picks a segment from the
 * remote config. The config serves two segments split at revenue 0.5, and the server accepts ad
 * revenue and ad event posts. Impressions are pushed in through IronSource.deliverImpression and
 * loaded ads through IronSourceUtils.onAdLoaded.
 */
package games.my.mrgs.ironsource.internal;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.config.MRGSRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import start.AppStart;
import start.Await;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IronSourceImplTest {
    private LocalServer server;
    /**
     * Flipped by the config listener added in the setup; the segment test waits on it.
     */
    private final AtomicBoolean configured = new AtomicBoolean();

    @Before
    public void start() throws Exception {
        // Segment high covers revenue 0.5 to 100 and low covers 0 to 0.5.
        server = new LocalServer("{\"/sdk/config/app1\": {\"response\": {\"ironSource\": {\"segmentsEnabled\": true, \"segments\": ["
                + "{\"name\": \"high\", \"minRevenue\": 0.5, \"maxRevenue\": 100},"
                + "{\"name\": \"low\", \"minRevenue\": 0, \"maxRevenue\": 0.5}]}}},"
                + "\"/sdk/adRevenue\": {}, \"/sdk/adEvent\": {}}");
        MRGServiceParams params = MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID);
        params.setHost(server.url());
        MRGService.service(AppStart.launch(), params);
        // Added after the module's listener, so it runs once the module has the config.
        MRGSRemoteConfig.getInstance().addListener(config -> configured.set(true));
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void impressionWithRevenueIsTrackedAsAdRevenue() throws Exception {
        // The first impression has no revenue field and must not reach the server at all; the
        // second, with 0.05, must be sent as ad revenue.
        IronSource.deliverImpression(new ImpressionData(new JSONObject("{\"adNetwork\": \"none\"}")));
        IronSource.deliverImpression(new ImpressionData(new JSONObject("{\"adNetwork\": \"unity\", \"revenue\": 0.05}")));
        String body = server.awaitRequest("/sdk/adRevenue", 5000);
        assertNotNull(body);
        JSONObject sent = new JSONObject(body);
        assertEquals("unity", sent.getString("adNetwork"));
        assertEquals(0.05, sent.getDouble("revenue"), 1e-9);
        // Scans every recorded request, so the revenue-less impression is caught whatever route it
        // went to.
        for (String request : server.requests())
            assertFalse(request, request.contains("\"none\""));
    }

    @Test
    public void loadedRewardedAdSetsTheSegmentItsRevenueFalls() throws Exception {
        assertTrue(Await.until(configured::get));
        // Clears any segment so the assertion sees only what the loaded ad sets.
        IronSource.setSegment(null);
        // An empty ad payload is reported with revenue 0, as the last test shows, and 0 falls in
        // low (0 to 0.5) rather than high.
        IronSourceUtils.onAdLoaded("{}");
        assertEquals("low", IronSource.getSegment().getSegmentName());
    }

    @Test
    public void loadedAdFromTheGameIsReported() throws Exception {
        IronSourceUtils.onAdLoaded("{}");
        String body = server.awaitRequest("/sdk/adEvent", 5000);
        assertNotNull(body);
        // With an empty payload the reported revenue is exactly 0, hence the zero tolerance.
        assertEquals(0, new JSONObject(body).getDouble("revenue"), 0);
    }
}
