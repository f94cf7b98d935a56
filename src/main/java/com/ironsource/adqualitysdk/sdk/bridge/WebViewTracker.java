/*
 * Tracks a set of WebViews for an event tracker. Each attached view is wrapped, given its own
 * WebViewListener and watched for layout changes, and a JavaScript interface is injected into it
 * while error reporting is on. Events and errors coming back from listeners are stamped with
 * whether the view has a window token, or stripped of their internal key, and passed to
 * EventTracker's handlers with view data built by the subclass. The first attached view's wrapper
 * becomes the current one, whose WebView and state stay available until detachAll clears
 * everything. updateView does nothing until init turns on reportErrors.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker<T> extends EventTracker implements View.OnLayoutChangeListener {
    // key words of the string decoder
    private static char teaKey2 = '\u2013';
    /**
     * These four chars are the key words that decode mixes into every round.
     */
    private static char teaKey3 = '\u7c29';
    private static char teaKey1 = '\udb06';
    private static char teaKey0 = '\u26a1';

    boolean trackingEnabled;
    List<String> allowedHosts;
    private JsHandler jsHandler;
    private boolean reportErrors;
    /**
     * Holds one listener per attached view; detachAll removes each of them from every wrapper, not
     * only from the wrapper it was added to.
     */
    private List<WebViewEventListener> listeners = new ArrayList<>();

    private String interfaceName;
    /**
     * A WeakHashMap keyed by WebView, so a view no longer referenced elsewhere can drop out of
     * tracking without detachAll.
     */
    private Map<WebView, WebViewWrapper> trackedViews = new WeakHashMap<>();
    /**
     * Set only by the first attach after construction or detachAll; later attaches never replace
     * it.
     */
    private WebViewWrapper currentTracker;

    public final void detachAll() {
        for (WebView webView : trackedViews.keySet()) {
            webView.removeOnLayoutChangeListener(this);
            WebViewWrapper wrapper = trackedViews.get(webView);
            for (WebViewEventListener listener : listeners) {
                wrapper.removeListener(listener);
            }
        }
        listeners.clear();
        // After this, getWebView and getCurrentState return null until the next attach.
        currentTracker = null;
        trackedViews.clear();
    }

    public final WebView getWebView() {
        WebView webView = null;
        if (currentTracker != null) {
            webView = currentTracker.getWebView();
        }
        return webView;
    }

    final PageState.Snapshot getCurrentState() {
        PageState.Snapshot state = null;
        if (currentTracker != null) {
            state = currentTracker.getState();
        }
        return state;
    }

    final void init(String script, List<String> hosts, boolean shouldReportErrors, boolean isTrackingEnabled, boolean scriptFlag) {
        reportErrors = shouldReportErrors;
        // Builds a new JsHandler from the script each time, so calling init again replaces the
        // handler used by later injections.
        jsHandler = new JsHandler(script, scriptFlag);
        trackingEnabled = isTrackingEnabled;
        allowedHosts = hosts;
    }

    public final void attach(WebView webView) {
        if (webView != null) {
            // Null views and views already tracked are ignored, so attaching twice adds no second
            // listener or layout callback.
            if (!trackedViews.containsKey(webView)) {
                WebViewWrapper wrapper = WebViewWrapper.wrap(webView,
                        decode("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 9).intern());
                if (currentTracker == null) {
                    currentTracker = wrapper;
                }
                trackedViews.put(webView, wrapper);
                WebViewEventListener listener = createListener();
                listeners.add(listener);
                wrapper.addListener(listener);
                // Runs before the layout listener is added, so injection happens at once when
                // enabled rather than waiting for a layout pass.
                updateView(webView);

                webView.addOnLayoutChangeListener(this);

            }
        }
    }

    public final void setSessionId(String str) {
        // getSessionId returns this stored value for any argument.
        this.interfaceName = str;
    }

    @Override
    public final String getSessionId(Object obj) {
        return this.interfaceName;
    }
    public final void sendEvent(JSONObject event, WebView webView, T viewData) {
        // The window-attached flag is added before the event reaches EventTracker.
        putWindowAttached(event, webView);
        super.handleEvent(event, webView, viewData);
    }

    private void sendError(JSONObject event, WebView webView, T viewData) {
        event.remove(JsonKeys.KEY_INTERNAL);
        super.handleError(event, webView, viewData);
    }

    abstract T createViewData(WebView webView);

    private WebViewEventListener createListener() {
        return new WebViewListener( this);
    }

    void updateView(WebView webView) {
        // Assumes the view is tracked; for an untracked view wrapper is null, and with
        // reportErrors on the next line throws. onLayoutChange checks this first.
        WebViewWrapper wrapper = trackedViews.get(webView);
        if (reportErrors) {
            if (wrapper.shouldInject()) {
                // The wrapper is prepared only when WebViewUtils reports the view as not prepared,
                // but the interface is injected on every call where shouldInject holds.
                if (!WebViewUtils.isPrepared(webView)) {
                    wrapper.prepare();
                }
                injectInterface(webView);
            }
        }
    }

    private void injectInterface(WebView webView) {
        jsHandler.inject(webView);
    }

    static JSONObject decodeJsonParams(String params) {
        try {
            String jsonString = URLDecoder.decode(params,
                    decode("", 5 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
            if (!TextUtils.isEmpty(jsonString)) {
                return new JSONObject(jsonString);
            }
        } catch (Exception e) {
            SdkLog.logError(decode("", 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                    decode("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 18).intern(), e);
        }
        // Never returns null, so callers can call optString or remove on the result directly.
        return new JSONObject();
    }

    @Override
    public final void handleEvent(JSONObject event, Object webView, Object viewData) {
        // These casts are unchecked for T, so a wrong viewData type shows up only where the
        // subclass uses it; a non-WebView view throws ClassCastException here.
        this.sendEvent(event, (WebView) webView, (T) viewData);
    }

    @Override
    public final void handleError(JSONObject event, Object webView, Object viewData) {
        this.sendError(event, (WebView) webView, (T) viewData);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Catches Throwable so that nothing thrown while updating escapes into the view's layout
        // dispatch.
        try {
            if (v instanceof WebView) {
                WebView webView = (WebView) v;
                // Layout changes from views no longer tracked are skipped, which also keeps
                // updateView from seeing a null wrapper.
                if (trackedViews.containsKey(webView)) {
                    this.updateView(webView);
                }
            }
        } catch (Throwable e) {
            EventReporter.reportException(decode("", 16 - KeyEvent.getDeadChar(0, 0)).intern(),
                    decode("", Gravity.getAbsoluteGravity(0, 0) + 23).intern(), e, false);
        }
    }

    public final void attachAll(List<WebView> list) {
        if (list != null) {
            for (WebView webView : list) {
                this.attach(webView);
            }
        }
    }

    private static void putWindowAttached(JSONObject event, WebView webView) {
        if (webView != null) {
            try {
                // True while the view holds a window token, meaning it is attached to a window; a
                // null view leaves the event unchanged.
                event.put(JsonKeys.KEY_WINDOW_ATTACHED, webView.getWindowToken() != null);
            } catch (JSONException ignored) {
            }
        }
    }

    // TEA-style decoder for the encoded strings of this class
    private static String decode(String data, int length) {
        // Null data makes encoded.length below throw, and data needs an even length because each
        // pass reads two chars.
        char[] encoded = data != null ? data.toCharArray() : null;
        String result;
        synchronized (TeaCipher.lock) {
            char[] decoded = new char[encoded.length];
            TeaCipher.index = 0;
            char[] block = new char[2];
            while (TeaCipher.index < encoded.length) {
                block[0] = encoded[TeaCipher.index];
                block[1] = encoded[TeaCipher.index + 1];
                // Each char pair is run back through 16 rounds, with sum starting at this value
                // and dropping by 40503 per round; the char casts keep every half at 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + teaKey2 ^ (first >>> 5) + teaKey3));
                    block[1] = newSecond;
                    int mix = newSecond + sum ^ (newSecond << 4) + teaKey0;
                    block[0] = (char) (first - ((newSecond >>> 5) + teaKey1 ^ mix));
                    sum -= 40503;
                }
                decoded[TeaCipher.index] = block[0];
                decoded[TeaCipher.index + 1] = block[1];
                TeaCipher.index += 2;
            }
            // length trims the result; six encoded chars with a length of 5 return the first five
            // decoded chars.
            result = new String(decoded, 0, length);
        }
        return result;
    }


}
