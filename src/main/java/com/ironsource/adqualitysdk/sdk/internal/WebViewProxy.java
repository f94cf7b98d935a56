/*
 * Locates the WebViewClient and WebChromeClient that a WebView is really using. On API 26+, when a
 * setting allows it and a one-time probe shows the public getters return the same instance that
 * was set, those getters are used. Otherwise a one-time calibration (`initProxies`) installs known
 * client objects on a scratch WebView and searches its object graph for them. The search records
 * whether the client sits one field hop deep (`direct`) or one hop further (`chained`). Later
 * lookups replay that recorded path on real WebViews. The flags and selections are shared static
 * state that persists across calls.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WebViewProxy {
    public static final String logTag = StringFog.decrypt("", "");

    /**
     * Each pending flag is cleared before its one-time work runs, so a failed attempt is not
     * retried on later calls.
     */
    public static boolean initPending = true;
    public static boolean webViewClientCheckPending = true;
    public static boolean webChromeClientCheckPending = true;
    public static boolean webViewClientSupported = false;
    public static boolean webChromeClientSupported = false;
    /**
     * These start with neither `direct` nor `chained` set, so `createSelectedProxy` returns null
     * until calibration fills them in.
     */
    public static ProxySelection webViewClientSelection = new ProxySelection();
    public static ProxySelection webChromeClientSelection = new ProxySelection();

    public static synchronized SettingsSection getConfig() {
        return ((AdTypeFilter) FilterRegistry.getInstance()).settingsSection;
    }

    /**
     * Starts a path search from `obj` for a field the matcher accepts. The search is limited to
     * the listed type names and to exact depth `i`. The cache key holds the same inputs as the
     * request, so searches with equal parameters share one key.
     */
    public static ObjectPathNode createProxy(Object obj, ValueMatcher matcher, List<String> list, int i) {
        ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
        ScanConfig scanConfig = new ScanConfig(list);
        ExecutionRequest request = new ExecutionRequest();
        request.key.weakRefDepth = -1;
        request.matcher = matcher;
        request.scanConfig = scanConfig;
        CacheKey params = request.key;
        params.allowedTypes = list;
        params.exactDepth = i;
        params.matcherClass = matcher.getClass();
        request.key.scanConfigClass = ScanConfig.class;
        return searcher.findMatch(obj, request);
    }

    /**
     * Finds where `handler` is stored inside `webView`. The first search uses a type list from the
     * JSON extras array under the `appKey` name, falling back to `requiredKeys`, with a depth
     * defaulting to 7. If the field found holds the handler itself, the path is direct. If not, a
     * second search is made inside the found value, using the `platform`/`entries` type list with
     * a depth defaulting to 2. A match there means the path is chained. If neither matches, both
     * flags stay false.
     */
    public static ProxySelection selectProxy(WebView webView, CommandHandler handler, ValueMatcher matcher) {
        ProxySelection proxySelection = new ProxySelection();
        SettingsSection config = getConfig();
        JSONArray names = config.source.extras.optJSONArray(config.source.appKey);
        ObjectPathNode createProxy = createProxy(webView, matcher, names != null ? JsonUtils.toList(names) : config.source.requiredKeys, config.source.extras.optInt(config.source.sdkVersion, 7));
        if (createProxy != null) {
            Object value = ((FieldValueNode) createProxy).getValue();
            if (value == handler) {
                proxySelection.direct = true;
                return proxySelection;
            }
            SettingsSection config2 = getConfig();
            JSONArray names2 = config2.source.extras.optJSONArray(config2.source.platform);
            createProxy = createProxy(value, matcher, names2 != null ? JsonUtils.toList(names2) : config2.source.entries, config2.source.extras.optInt(config2.source.bundleId, 2));
            if (createProxy != null && ((FieldValueNode) createProxy).getValue() == handler) {
                proxySelection.chained = true;
            }
        }
        return proxySelection;
    }

    /**
     * Replays the calibrated path on a real WebView and returns the node whose value is the
     * client.
     */
    public static ObjectPathNode createSelectedProxy(WebView webView, ValueMatcher matcher, ProxySelection selection) {
        try {
            if (selection.direct || selection.chained) {
                SettingsSection config = getConfig();
                JSONArray names = config.source.extras.optJSONArray(config.source.appKey);
                ObjectPathNode createProxy = createProxy(webView, matcher, names != null ? JsonUtils.toList(names) : config.source.requiredKeys, config.source.extras.optInt(config.source.sdkVersion, 7));
                if (selection.chained && createProxy != null) {
                    Object value = ((FieldValueNode) createProxy).getValue();
                    // The second hop is taken only when the stored object's runtime class differs
                    // from the field's declared type. When the classes are equal, the first-level
                    // node is returned as it is.
                    if (value != null && !value.getClass().equals(((FieldValueNode) createProxy).field.getType())) {
                        SettingsSection config2 = getConfig();
                        JSONArray names2 = config2.source.extras.optJSONArray(config2.source.platform);
                        createProxy = createProxy(value, matcher, names2 != null ? JsonUtils.toList(names2) : config2.source.entries, config2.source.extras.optInt(config2.source.bundleId, 2));
                    }
                }
                return createProxy;
            }
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return null;
    }

    /**
     * Calibration needs client instances whose identity is known. It wraps fresh init clients in
     * the chained/delegate wrappers, so the wrapper objects are what `selectProxy` compares
     * against.
     */
    public static void initProxies(Context context) {
        if (initPending) {
            initPending = false;
            try {
                WebView webView = new WebView(context);
                ChainedWebViewClient chainedWebViewClient = new ChainedWebViewClient(null, new InitWebViewClient());
                webView.setWebViewClient(chainedWebViewClient);
                WebChromeDelegate webChromeDelegate = new WebChromeDelegate(new InitWebChromeClient());
                webView.setWebChromeClient(webChromeDelegate);
                webViewClientSelection = selectProxy(webView, chainedWebViewClient, new WebViewClientMatcher());
                webChromeClientSelection = selectProxy(webView, webChromeDelegate, new WebChromeClientMatcher());
            } catch (Throwable th) {
                ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
            }
        }
    }

    /**
     * Returns the WebViewClient that is currently installed on `webView`.
     */
    public static WebViewClient createWebViewClient(WebView webView) {
        // `WebView.getWebViewClient()` only exists from API 26, so older devices always fall
        // through to the reflective path.
        if (Build.VERSION.SDK_INT >= 26) {
            SettingsSection config = getConfig();
            JSONObject settings;
            synchronized (config) {
                settings = config.json;
            }
            // The setting defaults to true when the key is absent, which makes the public getter
            // the preferred route.
            if (settings.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                // Checks once whether the platform hands back the client instance that was set
                if (webViewClientCheckPending) {
                    try {
                        webViewClientCheckPending = false;
                        WebView webView2 = new WebView(context);
                        ChainedWebViewClient chainedWebViewClient = new ChainedWebViewClient(null, new ProbeWebViewClient());
                        webView2.setWebViewClient(chainedWebViewClient);
                        // If the platform hands back a different object than the one set, the
                        // getter's result cannot be relied on, and the reflective search is used
                        // for every later call.
                        webViewClientSupported = chainedWebViewClient == webView2.getWebViewClient();
                    } catch (Throwable th) {
                        ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
                    }
                }
                if (webViewClientSupported) {
                    return webView.getWebViewClient();
                }
            }
        }
        // Calibration is lazy. The first lookup that needs the reflective path triggers it with
        // this WebView's context.
        initProxies(webView.getContext());
        ObjectPathNode createSelectedProxy = createSelectedProxy(webView, new WebViewClientMatcher(), webViewClientSelection);
        if (createSelectedProxy != null) {
            return (WebViewClient) ((FieldValueNode) createSelectedProxy).getValue();
        }
        // Thrown when calibration found no path or the replayed search failed, so callers get no
        // null client.
        throw new RuntimeException(StringFog.decrypt("", ""));
    }

    /**
     * Same strategy as `createWebViewClient`, applied to the chrome client, using its own probe
     * flag and calibrated selection.
     */
    public static WebChromeClient createWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= 26) {
            SettingsSection config = getConfig();
            JSONObject settings;
            synchronized (config) {
                settings = config.json;
            }
            if (settings.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                // Checks once whether the platform hands back the chrome client instance that was set
                if (webChromeClientCheckPending) {
                    webChromeClientCheckPending = false;
                    WebView webView2 = new WebView(context);
                    WebChromeDelegate webChromeDelegate = new WebChromeDelegate(new ProbeWebChromeClient());
                    webView2.setWebChromeClient(webChromeDelegate);
                    // Records identity equality: the getter is only trusted when it returns the
                    // exact delegate that was installed.
                    webChromeClientSupported = webChromeDelegate == webView2.getWebChromeClient();
                }
                if (webChromeClientSupported) {
                    return webView.getWebChromeClient();
                }
            }
        }
        initProxies(webView.getContext());
        ObjectPathNode createSelectedProxy = createSelectedProxy(webView, new WebChromeClientMatcher(), webChromeClientSelection);
        if (createSelectedProxy != null) {
            return (WebChromeClient) ((FieldValueNode) createSelectedProxy).getValue();
        }
        throw new RuntimeException(StringFog.decrypt("", ""));
    }
}
