package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The observing client the SDK chains in front of a tracked WebView's own client: tells the
 * {@link WebViewManager} of the pages loaded in it.
 */
public final class ClientListener extends WebViewClient {
    public final WebViewManager manager;

    public ClientListener(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        manager.dispatchFlag(view, url, isReload);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        manager.dispatchAttached(view);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        manager.dispatchUrl(view, failingUrl);
    }
}
