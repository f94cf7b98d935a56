/*
 * Tracks the WebViews that belong to an ad object and reports on them through the base event
 * reporter. trackViewWithTag is the entry point. It gets or creates a WebViewTracker, detaches
 * that tracker from any earlier views and loads it from the current options. It then gathers
 * WebViews from the subclass's collectViews and from an optional bridge script, and attaches the
 * merged set either at once or in a task posted to the main handler. Tracker state is stored per
 * object in a weak map, or in one shared field when options.perObject is false, and getState reads
 * from whichever store that flag selects.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class AbstractViewTracker extends AbstractEventReporter {

    /**
     * Single tracker shared by all objects, used only while options.perObject is false.
     */
    public WebViewTracker trackingState;
    public TrackingOptions options;
    public TrackerContext bridge;
    /**
     * Per-object trackers, used when options.perObject is true; WeakHashMap keys are held weakly,
     * so an entry goes away once its ad object is garbage collected.
     */
    public final WeakHashMap<Object, WebViewTracker> viewStates;

    static {
        StringFog.decrypt("", "");
    }

    public AbstractViewTracker(TrackerContext bridge) {
        viewStates = new WeakHashMap<Object, WebViewTracker>();
        options = new TrackingOptions();
        this.bridge = bridge;
    }

    /**
     * Reports with the tracker's primary WebView, or with a null WebView when there is no primary
     * state or its weak reference has been cleared.
     */
    public final void reportTracking(Object view) {
        WebViewManager manager = getState(view).primaryState;
        final WebView webView = manager != null ? (WebView) manager.holder.viewRef.get() : null;
        reportEventSimple(new JSONObject(), webView, view);
    }

    @Override
    public final void reportView(final JSONObject jsonObject, View view, Object viewBase) {
        // The cast requires view to be a WebView or null; any other View type throws
        // ClassCastException.
        final WebView webView = (WebView) view;
        reportClick(jsonObject, webView, viewBase);
    }

    public final void trackViewWithTag(final JSONObject jsonObject, final Object view, String tag) {

        // Page loading is enabled only when the tag option is on and the tag text is non-empty.
        boolean isPageLoad = options.tagEnabled && !TextUtils.isEmpty(options.tag);

        WebViewTracker tracker = getState(view);

        // First call for this object (or for the shared slot) creates the tracker and stores it in
        // the place getState will later read from.
        if (tracker == null) {
            tracker = createState();
            if (options.perObject) {
                viewStates.put(view, tracker);
            } else {
                trackingState = tracker;
            }
            tracker.delegate = createOptions();
        }

        // Undo the previous attachment before re-tracking: each old WebView loses this tracker as
        // a layout listener, and each manager loses the tracker's listeners, so stale callbacks do
        // not keep firing.
        for (WebView wv : tracker.viewStates.keySet()) {
            wv.removeOnLayoutChangeListener(tracker);
            WebViewManager mgr = tracker.viewStates.get(wv);
            for (WebEventListener listener : tracker.listeners) {
                mgr.listeners.remove(listener);
            }
        }
        tracker.listeners.clear();
        tracker.primaryState = null;
        tracker.viewStates.clear();

        tracker.loadEnabled = isPageLoad;
        tracker.loader = new PageLoader(options.tag, options.reuse);
        tracker.attached = options.attached;
        tracker.pendingViews = options.names;
        tracker.userAgent = tag;

        // With scanning off, the report goes out with no WebView and no views are attached.
        if (!options.scanEnabled) {
            super.reportView(jsonObject, null, view);
            return;
        }

        ArrayList<WebView> viewsFromTree = new ArrayList<WebView>();
        collectViews(view, viewsFromTree);

        List<WebView> viewsFromBridge = new ArrayList<WebView>();
        // The bridge script is called with the object as its only argument, and its result is cast
        // to a list of WebViews. Any failure is logged with the bridge name and drops only the
        // bridge's views; views from the tree are still used.
        if (bridge != null) {
            try {
                ScriptFunction evaluator = bridge.node;
                AdSession callback = bridge.session;
                AdCache scope = callback.adCache;
                List<Object> args = Collections.<Object>singletonList(view);
                viewsFromBridge = (List<WebView>) evaluator.invokeWithArgs(scope, scope.root, callback, args).value;
            } catch (Exception e) {
                Logger.logError(
                        StringFog.decrypt("", ""),
                        StringFog.decrypt("", "") + bridge.name);
                viewsFromBridge = null;
            }
        }

        // The set removes views found by both sources, for example tree [A, B] plus bridge [B, C]
        // gives {A, B, C}; the HashSet does not keep order, so which view ends up first is not
        // fixed.
        Set<WebView> merged = new HashSet<WebView>(viewsFromTree);
        if (viewsFromBridge != null) merged.addAll(viewsFromBridge);
        ArrayList<WebView> validViews = new ArrayList<WebView>(merged);

        // A rescan listener goes on the parent view when no WebView was found, or always when
        // forceView is set, so later layout changes can trigger another scan.
        if (validViews.isEmpty() || options.forceView) {
            View parentView = findViewFor(view);
            if (parentView != null) {
                parentView.addOnLayoutChangeListener(new WebViewRescanLayoutListener(this, view));
            }
            if (validViews.isEmpty()) {
                super.reportView(jsonObject, null, view);
                return;
            }
        }

        // The async path defers attaching and reporting to AttachTask on the main thread; the sync
        // path attaches every view and reports with the first one.
        if (options.async) {
            TaskRunner.mainHandler.post(new AttachTask(this, view, validViews, jsonObject));
        } else {
            attachViews(view, validViews);
            super.reportView(jsonObject, validViews.get(0), view);
        }
    }

    public abstract View findViewFor(Object view);

    /**
     * Returns null for an object that has not yet passed through trackViewWithTag.
     */
    public final WebViewTracker getState(Object view) {
        return options.perObject ? viewStates.get(view) : trackingState;
    }

    public abstract EventHandler createOptions();

    public final void attachViews(Object view, ArrayList<WebView> views) {
        WebViewTracker tracker = getState(view);
        for (WebView webView : views) {
            tracker.attachWebView(webView);
        }
        // In hashed mode the name set from the tag is overwritten with the first view's hash code
        // in hex, for example hashCode 255 gives "ff".
        if (options.hashed) {
            getState(view).userAgent = Integer.toHexString(views.get(0).hashCode());
        }
    }

    @Override
    public final String getEventName(Object view) {
        WebViewTracker state = getState(view);
        return state.userAgent;
    }

    public abstract WebViewTracker createState();

    public abstract void collectViews(Object view, ArrayList<WebView> result);

    // Lets helper tasks reach the base class reportView
    public static void callSuperReportView(AbstractViewTracker tracker, JSONObject jsonObject, WebView webView, Object view) {
        tracker.superReportView(jsonObject, webView, view);
    }

    /**
     * Calling super here skips this class's reportView override, which would send the call to
     * reportClick instead.
     */
    private void superReportView(JSONObject jsonObject, View view, Object viewBase) {
        super.reportView(jsonObject, view, viewBase);
    }
}
