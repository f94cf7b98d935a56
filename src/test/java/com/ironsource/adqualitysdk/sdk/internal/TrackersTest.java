/*
 * Drives the ad-quality SDK's trackers inside a Robolectric app: each test clears the SDK
 * singletons, launches the app, initializes the SDK, then builds an ad activity and checks what a
 * tracker hands to a recording proxy of EventHandler. Trackers work partly on the SDK's worker
 * thread and partly on the main looper. Tests therefore alternate awaitBackground, which drains
 * the worker queue, with idling the main looper before each assertion. The shared events list gets
 * one line per recorded handler call, made of the method name, the view's class and the tracked
 * object's class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad-quality SDK's trackers in the started app: activity lifecycle, an ad WebView's page loads
 * and bridge messages, window root views attached and detached, and touches.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    /**
     * The app's launcher activity from AppStart.launch; it is the Context for every view the tests
     * build and the activity the SDK is initialized with.
     */
    private Activity launcher;
    /**
     * Filled from whichever thread calls the recorder, so tests poll it with Await.until instead
     * of reading it once.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Every singleton is cleared so a test cannot see the current activity, listeners, click
        // state or lock state left by an earlier one; AppStateRegistry's field is reset through
        // reflection, the others by direct assignment.
        ReflectionHelpers.setStaticField(AppStateRegistry.class, "instance", null);
        EventBus.instance = null;
        ListenerRegistry.instance = null;
        ClickTracker.instance = null;
        ActivityRegistry.instance = null;
        LockState.instance = null;
        launcher = AppStart.launch();
        // Runs after the launch because it needs the launcher activity.
        IronSourceAdQuality.getInstance().initialize(launcher, "app-key");
    }

    /** Records what a tracker hands to its handler: the method, the view and the object tracked. */
    private EventHandler recorder() {
        // The proxy answers every EventHandler method the same way and returns null. For example,
        // a reportAdEvent call with a WebView as second argument and the AdActivity as last
        // becomes "reportAdEvent WebView AdActivity", and a null view gives "null" in the middle.
        return (EventHandler) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{EventHandler.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + " " + (args[1] == null ? null : args[1].getClass().getSimpleName())
                            + " " + args[args.length - 1].getClass().getSimpleName());
                    return null;
                });
    }

    /**
     * A tracker joins the root-view bus on the SDK's background thread, where it reads the current activity's
     * window: the test waits until that thread has done so before it makes an ad activity (whose window it
     * would otherwise race).
     */
    private static void awaitBackground() throws InterruptedException {
        // Tasks on the worker handler run in posting order, so the latch opens only after every
        // task posted earlier has run; the 5-second limit turns a stuck worker into a failed
        // assertion rather than a hang.
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.workerHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static ActivityController<AdActivity> adActivity(View content) {
        // The content is set after create, so the fullscreen theme chosen in onCreate is already
        // in place; start, resume and visible then attach the window that root-view trackers
        // watch.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).create();
        controller.get().setContentView(content);
        return controller.start().resume().visible();
    }

    /** An ad's full-screen activity. */
    public static class AdActivity extends Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate so the window is built with it.
            setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void activityLifecycleReachesTheSdksListeners() {
        List<String> seen = new ArrayList<>();
        // The expected list holds exactly the four overridden callbacks in lifecycle order; stop()
        // is called after the activity stops and before it is destroyed.
        AdEventScheduler scheduler = new AdEventScheduler(new ActivityCallback() {
            @Override
            public void onActivityStarted(Activity activity) {
                seen.add("started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                seen.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                seen.add("paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                seen.add("stopped");
            }
        });
        ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class).setup();
        // The registry's current activity follows the newest activity set up, here the new one
        // rather than the launcher.
        assertSame(ad.get(), AppStateRegistry.getInstance().getCurrentActivity());
        ad.pause().stop();
        scheduler.stop();
        ad.destroy();
        assertEquals(Arrays.asList("started", "resumed", "paused", "stopped"), seen);
    }

    @Test
    public void adWebViewPageLoadAndBridgeMessageReachTheTracker() throws Exception {
        FrameLayout content = new FrameLayout(launcher);
        WebView webView = new WebView(launcher);
        content.addView(webView);
        adActivity(content);
        // the start stops on a hidden name before the remote config is set up (its store has a hidden
        // name too): its WebView section is put in place as AdTypeFilter.initialize puts it
        ((AdTypeFilter) FilterRegistry.getInstance()).settingsSection = new SettingsSection(new ReportPayload());
        // as ViewTracker.scanViews follows each ad WebView it finds
        DefaultMetricsCollector collector = new DefaultMetricsCollector();
        // With loading enabled and a loader, attach swaps in a ChainedWebViewClient and queues the
        // loader's script on the main looper; idling the looper makes "bridge.start()" the last
        // evaluated script.
        collector.loadEnabled = true;
        collector.loader = new PageLoader("bridge.start()", true);
        collector.delegate = recorder();
        collector.attach(webView);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof ChainedWebViewClient);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bridge.start()", shadowOf(webView).getLastEvaluatedJavascript());

        // a page loaded: the WebView tells its client
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://ads.example/creative", false);
        // The report may come from another thread, so the events list is polled until it holds the
        // WebView and the ad activity.
        assertTrue(Await.until(() -> events.contains("reportAdEvent WebView AdActivity")));

        // the page's script posts a bridge message: the bridge goes back in
        webView.evaluateJavascript("page()", null);
        ((ManagerObserver) shadowOf(webView).getJavascriptInterface("")).postMessage("?{}");
        // The page's own script is evaluated first; the bridge message then makes the collector
        // evaluate the bridge script again, which the poll waits for.
        assertTrue(Await.until(() -> "bridge.start()".equals(shadowOf(webView).getLastEvaluatedJavascript())));
    }

    @Test
    public void rootViewAttachedAndDetachedReachTheChildViewTracker() throws Exception {
        FrameLayout content = new FrameLayout(launcher);
        content.addView(new WebView(launcher));
        ChildViewTracker tracker = new ChildViewTracker(new JSONObject().put("", WebView.class.getName()));
        // perObject makes the tracker report each matching view; awaitBackground lets it join the
        // root-view bus before the ad window appears.
        tracker.options.perObject = true;
        tracker.delegate = recorder();
        awaitBackground();
        ActivityController<AdActivity> ad = adActivity(content);
        // The new ad window's WebView is reported through reportView with a null second argument.
        assertTrue(Await.until(() -> events.contains("reportView null WebView")));

        ad.pause().stop().destroy();
        // Destroying the activity removes its root view, which reaches the recorder as
        // reportEventSimple for the same WebView.
        assertTrue(Await.until(() -> events.contains("reportEventSimple null WebView")));
    }

    @Test
    public void aReleasedSessionsChildViewTrackerHearsNoNewRootView() throws Exception {
        ReportParams params = new ReportParams();
        new RewardedRequestTask(params, new JSONObject().put("", WebView.class.getName()), recorder()).run();
        awaitBackground();
        // Closing on the same params releases the session started just above, before any ad window
        // exists.
        new RequestCloseTask(params).run();
        FrameLayout content = new FrameLayout(launcher);
        content.addView(new WebView(launcher));
        adActivity(content);
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();
        // After both the worker queue and the main looper are drained, the released tracker has
        // handed nothing to the recorder.
        assertEquals(new ArrayList<String>(), events);
    }

    /** A session's activity tracker for the ad activity, as the session's banner event starts one. */
    private ActivityLifecycleTracker activityTracker(List<Object> reports) throws Exception {
        ReportParams params = new ReportParams();
        // For reportView the handler stores the JSON's KEY_ALREADY_TRACKED value, for any other
        // method its name, so a test can tell a first tracking (no TRUE value) from a repeat.
        EventHandler handler = (EventHandler) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{EventHandler.class}, (proxy, method, args) -> reports.add(method.getName().equals("reportView")
                        ? ((JSONObject) args[0]).opt(ReportKeys.KEY_ALREADY_TRACKED) : method.getName()));
        new BannerRequestTask(params, new JSONObject().put("", AdActivity.class.getName()), null, handler, null).run();
        // The banner task puts its ActivityLifecycleTracker first in the params' tracker list.
        ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) params.getTrackers().get(0);
        // The target class is set asynchronously; after it appears the main looper is idled for
        // work posted from there.
        assertTrue(Await.until(() -> tracker.targetActivityClass != null));
        shadowOf(Looper.getMainLooper()).idle();
        return tracker;
    }

    @Test
    public void trackedActivityStoppedAndStartedAgainIsTrackedAgainOnResume() throws Exception {
        List<Object> reports = new ArrayList<>();
        ActivityLifecycleTracker tracker = activityTracker(reports);
        Robolectric.buildActivity(Activity.class).setup(); // another activity of the app stays started
        ActivityController<AdActivity> ad = adActivity(new FrameLayout(launcher));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one report: the first reportView for the ad activity.
        assertEquals(1, reports.size());
        assertTrue(tracker.trackingEnabled);

        ad.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        ad.restart();
        awaitBackground();
        // After restart and a drained worker queue, the tracker is attached and ready, waiting for
        // the resume.
        assertTrue(tracker.attached && tracker.ready);
        ad.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The resume reports the activity again with already-tracked TRUE, and both flags are
        // cleared.
        assertEquals(Boolean.TRUE, reports.get(1));
        assertFalse(tracker.attached || tracker.ready);
    }

    @Test
    public void appLeavingWithTheTrackedActivityReportsItAndItsReturnStartsANewTracking() throws Exception {
        List<Object> reports = new ArrayList<>();
        ActivityLifecycleTracker tracker = activityTracker(reports);
        ActivityController<AdActivity> ad = adActivity(new FrameLayout(launcher)); // the app's one started activity
        ad.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        awaitBackground();
        // With no other started activity, stopping the ad activity makes the app leave, reported
        // as reportEventSimple in second place.
        assertEquals("reportEventSimple", reports.get(1));

        ad.restart();
        awaitBackground();
        // Coming back to the app does not turn the old tracking back on.
        assertFalse(tracker.trackingEnabled);
        ad.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, reports.size());
        // The resume adds a third report without an already-tracked TRUE, so it counts as a new
        // tracking.
        assertFalse(Boolean.TRUE.equals(reports.get(2)));
    }

    @Test
    public void touchAndClickOnATrackedViewAreSeenAndGoThrough() throws Exception {
        Button button = new Button(launcher);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        FrameLayout content = new FrameLayout(launcher);
        content.addView(button, new FrameLayout.LayoutParams(200, 100));
        ActivityRegistry registry = ActivityRegistry.getInstance();
        // AdActivity is registered as SPECIAL before the click tracker starts and before its
        // window exists.
        new ActivityTypeTask(registry, AdActivity.class.getName(), ActivityType.SPECIAL).run();
        ClickTracker.getInstance().start();
        awaitBackground();
        ActivityController<AdActivity> ad = adActivity(content);
        View decor = ad.get().getWindow().getDecorView();
        // The test waits until the decor holds a view with this id before touching, taking it as
        // the sign that the tracker has dealt with the new window.
        assertTrue(Await.until(() -> decor.findViewById(160766228) != null));

        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // Offsets of 20 and 10 keep the touch inside the 200 by 100 button; a down and an up at
        // the same point make one click.
        int x = at[0] + 20;
        int y = at[1] + 10;
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        // The last touch may be stored off the main thread, so x is polled before y is read.
        assertTrue(Await.until(() -> ClickTracker.getInstance().getLastTouch().x == x));
        assertEquals(y, ClickTracker.getInstance().getLastTouch().y);

        // a script hooks the button's clicks as ViewBinder.setClickListener does once it has read the app's listener
        // (the name of the view's field that holds it is hidden): the hook hears the click, then the app's listener
        List<View> hooked = new ArrayList<>();
        // The wrapped listener still counts, taking clicks from 1 to 2.
        button.setOnClickListener(new ClickListenerWrapper(v -> clicks[0]++, (wrapper, v) -> hooked.add(v)));
        button.performClick();
        assertEquals(Arrays.asList(button), hooked);
        assertEquals(2, clicks[0]);
    }
}
