/*
 * Finds ad views and WebViews and starts per-WebView metric collection for them. trackView
 * resolves the target class on first use, drops views that belong to excluded activities, and
 * posts a ViewTrackTask to the background with the current activity. scanViews, called with a
 * tracker and candidate views, filters each view by package prefix and a script predicate when an
 * ad context is set. It then either reports the view directly, or attaches a
 * DefaultMetricsCollector to each new matching WebView beneath it. trackedViews is shared by both
 * paths so nothing is set up twice, and dispose undoes the listener registrations.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ViewTracker extends AbstractEventReporter {
    public static final String LOG_TAG = StringFog.decrypt("", "");
    /**
     * Maps each tracked WebView to its collector, with weak keys so the entry disappears with the
     * view.
     */
    public final WeakHashMap webViewStates = new WeakHashMap();
    /**
     * The value is the tracker itself and serves only as a marker; both scan paths consult it to
     * avoid repeating setup.
     */
    public final WeakHashMap trackedViews = new WeakHashMap();
    /**
     * Views that currently carry layoutListener; dispose removes the listener from each of them.
     */
    public final WeakHashMap layoutListenedViews = new WeakHashMap();
    public Class targetClass;
    public ViewTrackerConfig config = new ViewTrackerConfig();
    public final ArrayList pendingViews = new ArrayList();
    public TrackerContext adContext;
    public final LayoutChangeForwarder layoutListener;
    public final ViewVisibilityListener visibilityListener;

    public ViewTracker(JSONObject jsonObject, TrackerContext task) {
        this.config = new ViewTrackerConfig(jsonObject);
        this.adContext = task;
        this.layoutListener = new LayoutChangeForwarder(this);
        this.visibilityListener = new ViewVisibilityListener(this);
        // Registered on construction and unregistered in dispose, so a tracker that is never
        // disposed stays registered.
        ListenerRegistry.getInstance().register(this.visibilityListener);
    }

    @Override
    public final String getEventName(Object object) {
        Activity activity = (Activity) object;
        // Returns null for every activity.
        return null;
    }

    public final void trackView(View view) {
        try {
            // The class is resolved only once; a failed lookup throws into the catch below, which
            // disposes the tracker.
            if (this.targetClass == null) {
                this.targetClass = Class.forName(this.config.targetClassName);
            }
            Activity interceptActivity = AppStateRegistry.getInstance().getCurrentActivity();
            // Without a current activity nothing is posted and the view is silently dropped.
            if (interceptActivity != null) {
                if (!this.config.excludedActivities.isEmpty()) {
                    // The exclusion check uses the activity that owns the view, which may differ
                    // from the current activity passed to the task.
                    Activity activity = ViewUtils.getActivityForView(view);
                    if (activity != null && this.config.excludedActivities.contains(activity.getClass().getName())) {
                        return;
                    }
                }
                TaskRunner.postToBackground(new ViewTrackTask(this, interceptActivity, view));
            }
        } catch (Throwable e) {
            Logger.logError(LOG_TAG, StringFog.decrypt("", "") + this.config.targetClassName + StringFog.decrypt("", "") + e.getLocalizedMessage());
            // Any failure, including a missing target class, leaves the tracker detached from both
            // listeners.
            dispose();
        }
    }

    public final void dispose() {
        this.delegate = null;
        ListenerRegistry.getInstance().unregister(this.visibilityListener);
        // The keys are copied before clearing, so the loop iterates a snapshot rather than the
        // cleared weak map.
        HashSet hashSet = new HashSet(this.layoutListenedViews.keySet());
        this.layoutListenedViews.clear();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((View) it.next()).removeOnLayoutChangeListener(this.layoutListener);
        }
    }

    public static void scanViews(ViewTracker viewTracker, ArrayList arrayList) {
        nextView:
        for (int i = 0; i < arrayList.size(); i++) {
            View view = (View) arrayList.get(i);
            ViewTrackerConfig viewTrackerConfig = viewTracker.config;
            // Both the package filter and the script predicate apply only when adContext is set;
            // otherwise every view goes straight to tracking.
            if (viewTracker.adContext != null) {
                List packagePrefixes = viewTrackerConfig.packagePrefixes;
                if (packagePrefixes != null && !packagePrefixes.isEmpty()) {
                    String name = view.getClass().getPackage().getName();
                    Iterator it = packagePrefixes.iterator();
                    String prefix;
                    // Skip the view unless its package starts with one of the prefixes (cut to three parts)
                    do {
                        if (!it.hasNext()) {
                            continue nextView;
                        }
                        prefix = (String) it.next();
                        if (!TextUtils.isEmpty(prefix)) {
                            // Example: a prefix that splits into five pieces is rejoined from its
                            // first three, so packages deeper under that three-part root also
                            // match; empty prefixes are never matched.
                            List asList = Arrays.asList(prefix.split(StringFog.decrypt("", "")));
                            if (asList.size() > 3) {
                                prefix = TextUtils.join(StringFog.decrypt("", ""), asList.subList(0, 3));
                            }
                        } else {
                            prefix = null;
                        }
                    } while (TextUtils.isEmpty(prefix) || !name.startsWith(prefix));
                }
                TrackerContext adLoadTask = viewTracker.adContext;
                ScriptFunction callNode = adLoadTask.node;
                AdSession adEventProcessor = adLoadTask.session;
                // The context's script node is called with the view as its only argument; a false
                // result skips this view.
                if (!callNode.invokeWithArgs(adEventProcessor.adCache, adEventProcessor.adCache.root, adEventProcessor, Collections.singletonList(view)).asBoolean()) {
                    continue;
                }
            }
            // Direct tracking reports the view itself. The first sighting records it, and later
            // sightings report again only when retrack is set.
            if (viewTrackerConfig.directTracking) {
                if (((ViewTracker) viewTracker.trackedViews.get(view)) == null) {
                    viewTracker.trackedViews.put(view, viewTracker);
                    viewTracker.reportView(new JSONObject(), view, null);
                } else if (viewTrackerConfig.retrack) {
                    viewTracker.reportView(new JSONObject(), view, null);
                }
            } else {
                Class cls = WebView.class;
                ArrayList arrayList3 = new ArrayList();
                // Stop-at-first is off, so every WebView below is collected, and searchDeep
                // decides whether matches are searched inside. The view itself is added afterwards
                // if it is a WebView.
                ViewUtils.collectMatchingViews(view, cls, null, false, viewTrackerConfig.searchDeep, viewTrackerConfig.viewIds, viewTrackerConfig.excludedClassNames, arrayList3);
                if (view instanceof WebView) {
                    arrayList3.add((WebView) view);
                }
                for (WebView webView : (ArrayList<WebView>) arrayList3) {
                    // WebViews already recorded, or whose class name does not start with
                    // webViewClassPrefix, are skipped.
                    if (viewTracker.trackedViews.get(webView) == null && webView.getClass().getName().startsWith(viewTrackerConfig.webViewClassPrefix)) {
                        DefaultMetricsCollector defaultMetricsCollector = new DefaultMetricsCollector();
                        viewTracker.webViewStates.put(webView, defaultMetricsCollector);
                        String pageUrl = viewTrackerConfig.pageUrl;
                        // An empty viewIdsCsv yields null rather than an empty list.
                        List asList2 = TextUtils.isEmpty(viewTrackerConfig.viewIdsCsv) ? null
                                : Arrays.asList(viewTrackerConfig.viewIdsCsv.split(StringFog.decrypt("", "")));
                        boolean firstOnly = viewTrackerConfig.firstOnly;
                        boolean recursive = viewTrackerConfig.recursive;
                        boolean loadEnabled = viewTrackerConfig.loadEnabled;
                        // The names differ across the assignment: the collector's loadEnabled
                        // receives firstOnly, attached receives recursive, and PageLoader receives
                        // the config's loadEnabled.
                        defaultMetricsCollector.loadEnabled = firstOnly;
                        defaultMetricsCollector.loader = new PageLoader(pageUrl, loadEnabled);
                        defaultMetricsCollector.attached = recursive;
                        defaultMetricsCollector.pendingViews = asList2;
                        defaultMetricsCollector.delegate = new ViewTrackerListener(viewTracker);
                        defaultMetricsCollector.attach(webView);
                        defaultMetricsCollector.userAgent = Integer.toHexString(webView.hashCode());
                        // The WebView is recorded only after its collector is configured and
                        // attached.
                        viewTracker.trackedViews.put(webView, viewTracker);
                    }
                }
            }
        }
    }
}
