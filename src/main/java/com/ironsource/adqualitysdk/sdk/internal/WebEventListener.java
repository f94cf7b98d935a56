package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

/**
 * Told of what happens in a tracked WebView (see {@link WebViewManager}).
 */
public interface WebEventListener {
    /** The page is in place: the bridge script goes (back) in. */
    void dispatchAttached(WebView webView);

    /** A message from the page's bridge script, "command?payload". */
    void dispatchMessage(WebView webView, String source, String message);

    /** A page was loaded (the flag: it was a reload). */
    void dispatchFlag(WebView webView, String url, boolean flag);

    /** A page failed to load. */
    void dispatchUrl(WebView webView, String url);
}
