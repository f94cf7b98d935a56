package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

/**
 * Puts the bridge script into the page of a tracked WebView.
 */
public final class PageLoadTask extends BaseRunnable {
    public final PageLoader loader;
    public final WebView webView;

    public PageLoadTask(PageLoader loader, WebView webView) {
        this.loader = loader;
        this.webView = webView;
    }

    @Override
    public final void execute2() {
        loader.inject(webView);
    }
}
