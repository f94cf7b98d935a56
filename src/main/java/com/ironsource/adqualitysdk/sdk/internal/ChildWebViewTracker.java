package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewParent;
import android.webkit.WebView;

/**
 * The WebView state of a {@link ChildViewTracker}: its events name the view holding the WebView.
 */
public final class ChildWebViewTracker extends WebViewTracker {
    @Override
    public final Object resolveHost(WebView webView) {
        ViewParent parent = webView.getParent();
        return parent instanceof android.view.View ? parent : null;
    }
}
