/*
 * Tracks WebViews for event reporting. attachWebView registers a view with a per-WebView manager
 * shared through WebViewManager.instances, links a new BridgeEventHandler to both the tracker and
 * the manager, and schedules a page load. Later layout changes on an attached view schedule the
 * load again, which is posted to the main thread only while loading is enabled and the view's
 * holder is active. View and click reports are adjusted before being handed to
 * AbstractEventReporter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker extends AbstractEventReporter implements View.OnLayoutChangeListener {
    public static final String TAG2 = StringFog.decrypt("", "");
    public final WeakHashMap<WebView, WebViewManager> viewStates = new WeakHashMap<>();
    public final ArrayList<BridgeEventHandler> listeners = new ArrayList<>();
    public List pendingViews;
    public PageLoader loader;
    public String userAgent;
    public boolean loadEnabled;
    public boolean attached;
    public WebViewManager primaryState;

    /**
     * URL-decodes source and parses it as a JSON object. An empty decoded string or any failure,
     * such as a null source, a bad escape or invalid JSON, yields a new empty JSONObject, so
     * callers never get null.
     */
    public static JSONObject parseJson(final WebViewTracker tracker, String source) {
        try {
            source = URLDecoder.decode(source, StringFog.decrypt("", ""));
            if (!TextUtils.isEmpty(source)) {
                return new JSONObject(source);
            }
        } catch (Exception ex) {
            Logger.logErrorWithThrowable(TAG2, TAG2, StringFog.decrypt("", ""), ex, null, false);
        }
        return new JSONObject();
    }

    /**
     * Fires on every layout pass of a registered view, so the load may be scheduled many times.
     * Views not in viewStates are ignored.
     */
    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        try {
            if (view instanceof WebView) {
                final WebView webView;
                if (this.viewStates.containsKey(webView = (WebView) view)) {
                    this.scheduleLoad(webView);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.logError(TAG2, StringFog.decrypt("", ""), t, false);
        }
    }

    @Override
    public final void reportClick(final JSONObject jsonObject, final View view, final Object extra) {
        final WebView webView = (WebView) view;
        // The key is dropped from the click payload before the base report builds on it.
        jsonObject.remove(EventKeys.constant06);
        super.reportClick(jsonObject, webView, extra);
    }

    @Override
    public final void reportView(final JSONObject jsonObject, final View view, final Object extra) {
        this.putAttachedState(jsonObject, (WebView) view, extra);
    }

    /**
     * Callers must pass a WebView already in viewStates. If the view's current client is not a
     * ChainedWebViewClient, setupClient runs before the load is posted. A failure to post is
     * logged and the load is skipped.
     */
    public final void scheduleLoad(final WebView webView) {
        final WebViewManager status = this.viewStates.get(webView);
        if (this.loadEnabled && status.holder.active) {
            if (!(WebViewProxy.createWebViewClient(webView) instanceof ChainedWebViewClient)) {
                status.setupClient();
            }
            final PageLoader pageLoader = this.loader;
            try {
                TaskRunner.postToMain(new PageLoadTask(pageLoader, webView));
            } catch (Exception e) {
                Logger.logError(PageLoader.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }
        }
    }

    public final void attachWebView(final WebView webView) {
        if (webView == null || this.viewStates.containsKey(webView)) {
            return;
        }
        final String name = StringFog.decrypt("", "");
        // shared per-WebView managers, created on first use
        final WeakHashMap instances = WebViewManager.instances;
        // Managers are shared across trackers, so a WebView attached by two trackers has one
        // manager holding a handler from each.
        WebViewManager forWebView = (WebViewManager) instances.get(webView);
        if (forWebView == null) {
            forWebView = new WebViewManager(webView, name);
            instances.put(webView, forWebView);
        }
        // The first WebView attached stays the primary state.
        if (this.primaryState == null) {
            this.primaryState = forWebView;
        }
        this.viewStates.put(webView, forWebView);
        final BridgeEventHandler handler = new BridgeEventHandler(this);
        this.listeners.add(handler);
        forWebView.listeners.add(handler);
        // The initial load is scheduled before the layout listener is added, so a later layout
        // pass may schedule it again.
        this.scheduleLoad(webView);
        webView.addOnLayoutChangeListener(this);
    }

    /**
     * The event name is always the stored user agent, whatever extra is.
     */
    @Override
    public final String getEventName(final Object extra) {
        return this.userAgent;
    }

    /**
     * Records under constant49 whether the view currently has a window token, that is, whether it
     * is attached to a window. A null view or a JSON failure just leaves the flag out before the
     * base report.
     */
    public final void putAttachedState(final JSONObject jsonObject, final WebView webView, final Object extra) {
        if (webView != null) {
            try {
                jsonObject.put(EventKeys.constant49, webView.getWindowToken() != null);
            } catch (JSONException ex) {}
        }
        super.reportView(jsonObject, webView, extra);
    }

    public abstract Object resolveHost(final WebView webView);

}
