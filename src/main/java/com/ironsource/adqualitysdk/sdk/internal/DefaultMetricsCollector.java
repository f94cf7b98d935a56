package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

/**
 * The WebView state of the activity and view trackers: its events name the WebView's activity.
 */
public final class DefaultMetricsCollector extends WebViewTracker {
    public final void attach(WebView webView) {
        attachWebView(webView);
    }

    @Override
    public final Object resolveHost(WebView webView) {
        return ViewUtils.getActivityForView(webView);
    }
}
