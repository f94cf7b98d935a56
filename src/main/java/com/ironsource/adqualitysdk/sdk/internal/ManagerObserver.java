package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object the bridge script of a tracked page talks to: set on the WebView under the
 * manager's name, it hands each message on to the {@link WebViewManager}.
 */
public final class ManagerObserver {
    public final WebViewManager manager;

    public ManagerObserver(WebViewManager manager) {
        this.manager = manager;
        WebView view = (WebView) manager.holder.viewRef.get();
        if (view != null) {
            view.addJavascriptInterface(this, manager.appKey);
        }
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        WebView view = (WebView) manager.holder.viewRef.get();
        if (view != null && message != null) {
            manager.dispatchMessage(view, manager.appKey, message);
        }
    }
}
