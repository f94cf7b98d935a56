/*
 * Exercises the delivery manager end to end under Robolectric. Each test clears the manager and
 * settings singletons, launches the app, starts a local HTTP server that serves only
 * /cdn/level2.txt, and has DeliverySample place the "levels" pack on disk. Requests are JSON
 * strings built by packRequest and cdnRequest and handed to loadResources. The Result callback
 * records progress states and a final outcome string, and load waits for that outcome. Tests then
 * check the destination file, the server's request log, Unity messages or the service shadow. The
 * reset in start runs before the launch and before any sharedInstance() call in a test.
 */
package com.zalvera.delivery;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.zalvera.delivery.assetpacks.IAssetPackManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;
import start.LocalServer;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliverySystemManagerTest {
    /**
     * Hash that pack requests give for level1.txt; cdnFailuresReachTheCallback also passes it for
     * level2.txt so that download fails its hash check.
     */
    private static final String LEVEL_ONE_MD5 = "5bcec71c6942e83cdd6275cf43fa7633";
    /**
     * Hash that matches the server's level2.txt, so CDN loads of that file succeed.
     */
    private static final String LEVEL_TWO_MD5 = "e1642ea68272d36faf4e114c1f94721e";
    private Activity activity;
    /**
     * Local HTTP server playing the CDN; its request log lets tests count tries and paths.
     */
    private LocalServer cdn;
    /**
     * Persistent data path under which every request's destination lies.
     */
    private String data;

    /** The game's callback: keeps the progress states and the outcome. */
    static class Result implements DeliverySystemCallback {
        /**
         * A list that can be appended to while the test thread reads it, since progress may arrive
         * from another thread.
         */
        final List<Integer> states = new CopyOnWriteArrayList<>();
        /**
         * volatile so that the polling in load sees a value written by another thread; null means
         * the load has not finished.
         */
        volatile String outcome;

        @Override
        public void onProgress(long downloaded, long total, int state, int step, int stepCount) {
            // Only the state is kept; tests check membership, such as DELIVERY_STATE_EXTRACTING,
            // and not byte counts or steps.
            states.add(state);
        }

        @Override
        public void onSuccess() {
            outcome = "success";
        }

        @Override
        public void onFail(String errorMessage, int errorCode, String resourceKeys) {
            // Joins code and keys, e.g. code 10011 with keys "level3.txt" gives "10011
            // level3.txt"; a null key list prints as "null".
            outcome = errorCode + " " + resourceKeys;
        }

        @Override
        public boolean isResolved() {
            return false;
        }
    }

    @Before
    public void start() throws Exception {
        // The manager and settings live once per process; each test is a new process here.
        for (Class<?> c : new Class<?>[]{DeliverySystemManager.class, DeliverySystemSettings.class}) {
            // Clears the cached static instance so this test cannot reuse one bound to an earlier
            // test's activity.
            Field instance = c.getDeclaredField("sharedInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = AppStart.launch();
        // Maps request path to body; only /cdn/level2.txt exists, so any other CDN key, such as
        // level3.txt, gets a failed request.
        cdn = new LocalServer("{\"/cdn/level2.txt\": \"level two\"}");
        data = DeliverySystemHelper.getPersistentDataPath(activity);
        // Needs the launched activity for its files dir; writes
        // assetpacks/levels/assets/level1.txt and fixes the values for ${cdn} and ${data}.
        DeliverySample.setUp(activity, cdn.url());
    }

    @After
    public void stop() {
        cdn.close();
    }

    /**
     * Calls loadResources with the third flag false (the service test passes true and gets a
     * started service), then blocks up to 10 seconds until the callback sets an outcome.
     */
    private Result load(String request, boolean extract) throws Exception {
        Result result = new Result();
        DeliverySystemManager.sharedInstance().loadResources(request, extract, false, result);
        Await.until(() -> result.outcome != null, 10_000);
        return result;
    }

    /**
     * One resource in pack "levels": key level1.txt with its hash, to be placed at
     * data/level1.txt; the pack exists on disk because setUp made it.
     */
    private String packRequest() {
        return "{\"storeResources\": {\"levels\": [{\"key\": \"level1.txt\", \"hash\": \"" + LEVEL_ONE_MD5
                + "\", \"destination\": \"" + data + "/level1.txt\"}]}}";
    }

    /**
     * The key equals the file name so failures report it, and url is relative to hostUrl, giving
     * GET /cdn/<name> on the server.
     */
    private String cdnRequest(String url, String hash, String destination) {
        return "{\"hostUrl\": \"" + cdn.url() + "\", \"cdnResources\": [{\"key\": \"" + url + "\", \"url\": \"cdn/" + url
                + "\", \"hash\": \"" + hash + "\", \"destination\": \"" + data + "/" + destination + "\"}]}";
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void loadsResourcesFromAssetPacks() throws Exception {
        Result result = load(packRequest(), true);
        assertEquals("success", result.outcome);
        assertEquals("level one", read(data + "/level1.txt"));
        assertTrue(result.states.contains(DeliverySystemManager.DELIVERY_STATE_EXTRACTING));
        // An extracted pack is removed from the device.
        assertEquals("{}", DeliverySystemManager.sharedInstance().getPacksLocations("[\"levels\"]"));
    }

    /**
     * The store is swapped for a proxy: fetch answers a canceled state, getPackLocation answers
     * null so the pack that setUp placed is not found, and other calls go to the real store kept
     * in playCore.
     */
    @Test
    public void packThatTheStoreReportsCanceledEndsTheLoad() throws Exception {
        // The store answers the fetch with the pack canceled (status 6), as Play does after the
        // player cancels its download.
        Constructor<AssetPackState> state = AssetPackState.class.getDeclaredConstructor(String.class, int.class, int.class, long.class, long.class);
        // Both classes hide these constructors, so reflection builds a map from pack name to a
        // state with status 6 and zero for the other numbers.
        Constructor<AssetPackStates> states = AssetPackStates.class.getDeclaredConstructor(Map.class);
        state.setAccessible(true);
        states.setAccessible(true);
        Object canceled = states.newInstance(Map.of("levels", state.newInstance("levels", 6, 0, 0L, 0L)));
        DeliverySystemManager manager = DeliverySystemManager.sharedInstance();
        Field store = DeliverySystemManager.class.getDeclaredField("assetPackManager");
        store.setAccessible(true);
        Object playCore = store.get(manager);
        store.set(manager, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IAssetPackManager.class},
                (proxy, method, args) -> method.getName().equals("fetch") ? Tasks.forResult(canceled)
                        : method.getName().equals("getPackLocation") ? null : method.invoke(playCore, args)));
        // The load ends with code 10001 naming the only key, level1.txt.
        assertEquals("10001 level1.txt", load(packRequest(), true).outcome);
    }

    @Test
    public void packLocationsNameThePacksOnTheDevice() throws Exception {
        // "absent" has no location and 3 is not a string, so only "levels" comes back, mapped to
        // the absolute assets folder.
        JSONObject locations = new JSONObject(DeliverySystemManager.sharedInstance().getPacksLocations("[\"levels\", \"absent\", 3]"));
        assertEquals(new File(activity.getFilesDir(), "assetpacks/levels/assets").getAbsolutePath(), locations.getString("levels"));
        assertEquals(1, locations.length());
    }

    @Test
    public void unknownPackFallsBackToTheCdn() throws Exception {
        // Pack "absent" is not on the device, so the entry's url is fetched from hostUrl: Unity
        // gets a FallbackError with code 10007, yet the callback succeeds and exactly one GET
        // reaches the server.
        String request = "{\"hostUrl\": \"" + cdn.url() + "\", \"storeResources\": {\"absent\": [{\"key\": \"level2.txt\", "
                + "\"url\": \"cdn/level2.txt\", \"size\": 9, \"hash\": \"" + LEVEL_TWO_MD5 + "\", \"destination\": \"" + data + "/level2.txt\"}]}}";
        // UnityMessages captures what is sent to Unity while the block runs.
        try (UnityMessages messages = new UnityMessages()) {
            Result result = load(request, true);
            assertEquals("success", result.outcome);
            assertTrue(messages.text().contains("PS.DeliverySystem.FallbackError: {\"code\":10007"));
            assertTrue(result.states.contains(DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_CDN));
        }
        assertEquals("level two", read(data + "/level2.txt"));
        assertEquals("[GET /cdn/level2.txt]", cdn.requests().toString());
    }

    @Test
    public void cdnFailuresReachTheCallback() throws Exception {
        // The server has no level3.txt, so every try fails and code 10011 is reported once the
        // tries run out.
        assertEquals("10011 level3.txt", load(cdnRequest("level3.txt", "", "level3.txt"), true).outcome);
        // As many tries as the settings allow (3 by default).
        assertEquals(3, cdn.requests().size());
        // The served level2.txt does not match the level-one hash: code 10020, nothing at the
        // destination and an empty temp download dir.
        assertEquals("10020 level2.txt", load(cdnRequest("level2.txt", LEVEL_ONE_MD5, "level2.txt"), true).outcome);
        assertFalse(new File(data, "level2.txt").exists());
        assertEquals(0, DeliverySystemHelper.getTempDownloadDir(activity).list().length);
    }

    @Test
    public void backgroundJobRunsInTheForegroundService() throws Exception {
        Result result = new Result();
        // With the third flag true, loadResources starts DeliverySystemService; the test drives it
        // by hand, with create showing the foreground notification and startCommand running the
        // job.
        DeliverySystemManager.sharedInstance().loadResources(cdnRequest("level2.txt", LEVEL_TWO_MD5, "level2.txt"), true, true, result);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DeliverySystemService.class.getName(), started.getComponent().getClassName());
        ServiceController<DeliverySystemService> service = Robolectric.buildService(DeliverySystemService.class, started).create();
        ShadowService shadow = shadowOf(service.get());
        assertEquals(R.layout.delivery_system_download_notification, shadow.getLastForegroundNotification().contentView.getLayoutId());
        service.startCommand(0, 1);
        // The job answers the game, then the service stops itself.
        Await.until(shadow::isStoppedBySelf, 10_000);
        assertEquals("success", result.outcome);
        assertEquals("level two", read(data + "/level2.txt"));
        assertTrue(shadow.isStoppedBySelf());
        // No file whose name contains "ds_" remains in the app's files once the job is done.
        assertFalse(Arrays.toString(activity.fileList()).contains("ds_"));
    }

    @Test
    public void startListenerCreatesTheNotificationChannel() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Launching alone is enough for the channel to exist; no load is started.
        assertNotNull(notifications.getNotificationChannel(DeliverySystemService.NOTIFICATION_CHANNEL_ID));
    }

    @Test
    public void settingsSurviveARestartAndSteerTheLoad() throws Exception {
        DeliverySystemSettings settings = DeliverySystemSettings.getInstance(activity);
        settings.setDoNotUseMeteredConnections(true);
        settings.setDownloadOnlyWhenActive(true);
        settings.setStoreAttemptsCount(0);
        settings.setDeferredErrors(false);
        // After four settings are changed, the cached instance is cleared and settings are read
        // again, so the asserts see stored values, not the object in memory.
        Field instance = DeliverySystemSettings.class.getDeclaredField("sharedInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        settings = DeliverySystemSettings.getInstance(activity);
        assertTrue(settings.doNotUseMeteredConnections());
        assertTrue(settings.downloadOnlyWhenActive());
        assertEquals(0, settings.getStoreAttemptsCount());
        assertFalse(settings.isDeferredErrors());
        // Only a cellular network here: the store is off and the CDN may not use it.
        assertEquals("10011 null", load(packRequest().replace("}}", "}, \"hostUrl\": \"" + cdn.url() + "\"}"), true).outcome);
    }
}
