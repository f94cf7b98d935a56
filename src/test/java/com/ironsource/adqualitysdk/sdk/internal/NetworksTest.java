package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad networks as the SDK's start loads them: the controller's queue over the descriptors, the
 * network's version range, and a script's call on a network's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
    private final String yandexVersion = MobileAds.getLibraryVersion();
    private Activity activity;
    private AdTypeFilter filter;
    private AdQualityController controller;

    @Before
    public void controller() throws Exception {
        ReflectionHelpers.setStaticField(FilterRegistry.class, "instance", null);
        LockState.instance = null;
        activity = AppStart.launch();
        // AdTypeFilter.initialize stops at its store (hidden SQL): the sections loadAd reads are put in place as it puts them
        filter = (AdTypeFilter) FilterRegistry.getInstance();
        filter.configSource = new ReportPayload();
        filter.dataSection = new JsonKeyStore(filter.configSource);
        // The real start stops at its hidden digest name before it makes the controller: made here as SdkStartTask
        // makes it, without the event dispatcher (its store cannot be made), so a load ends once the bridge's version is recorded
        SdkStartTask start = new SdkStartTask(LockState.getInstance(), new ISAdQualityConfig.Builder().build(), "app-key",
                null, activity.getApplication(), activity);
        controller = new AdQualityController(null, null, "1.0", new AdStateTracker(new SdkStartTaskHolder(start)), new ErrorCallback(start));
    }

    @After
    public void reset() {
        MobileAds.setVersion(yandexVersion);
        ReflectionHelpers.setStaticField(FilterRegistry.class, "instance", null);
    }

    // A descriptor whose SDK class is not found (its name is hidden) is skipped and the queue goes on to Yandex, whose bridge is loaded.
    @Test
    public void queueSkipsAnAbsentNetworkAndLoadsAPresentOne() throws Exception {
        filter.queue = new ArrayList();
        filter.pendingRequests = new ArrayList();
        new PostTask(filter).run();
        LinkedHashMap queue = new LinkedHashMap();
        queue.put("absent", Collections.singletonList(new CoreClassDescriptor()));
        queue.put("yandex", Collections.singletonList(new YandexAdapterFactory()));
        controller.processQueue(activity, queue, null);

        assertTrue(Await.until(() -> !controller.jsonDataMap.isEmpty()));
        assertEquals("[{\"\":\"" + yandexVersion + "\"}]", controller.jsonDataMap.values().toString());
        assertFalse(controller.dataMap.containsKey("absent"));
    }

    // The network's loaded configuration gives its SDK's supported range: a version below it is refused, one inside is connected.
    @Test
    public void networkVersionOutsideTheRangeIsRefused() throws Exception {
        for (String version : new String[]{"6.9.0", "7.0.0"}) {
            MobileAds.setVersion(version);
            NetworkDescriptor yandex = new YandexAdapterFactory();
            // the configuration's keys are hidden (empty): its id and both ends of the range read the one value
            new AdLoadCallback(controller, false, yandex.getId(), activity, yandex.getAdapter(), "yandex", yandex, null)
                    .onResult("yandex", "{\"\": \"7.0.0\"}");
            assertTrue(Await.until(() -> controller.pendingList.contains(yandex)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(version, version.equals("7.0.0") ? 1 : 0, controller.connectedList.size());
        }
    }

    // A script's call on the Yandex bridge goes, as the engine's call node makes it, through the bridge's handler table
    // (its names are hidden: the table keeps its last handler under the empty name) to the SDK's banner view.
    @Test
    public void bridgeHandlerCalledByAScriptReachesTheSdkObject() {
        NetworkBridge bridge = new YandexAdapterFactory().getAdapter();
        bridge.handlers = bridge.createHandlers();
        BannerAdView view = new BannerAdView();
        BannerAdEventListener listener = new BannerAdEventListener() {
        };
        bridge.handle(null, "", new ArrayList(Arrays.asList(view, listener)), null, null);
        assertSame(listener, view.getBannerAdEventListener());
    }
}
