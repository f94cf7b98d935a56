/*
 * Task for a page load in a tracked WebView. It resolves the view's host through the handler's
 * bridge, then runs a BridgeDispatchTask on the main thread, either directly or posted there.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A page loaded in a tracked WebView: handed to the tracker as a bridge event.
 */
public final class BridgeContext extends BaseRunnable {
    public final BridgeEventHandler handler;
    public final WebView view;
    public final String payload;
    public final boolean persistent;

    public BridgeContext(BridgeEventHandler handler, WebView view, String payload, boolean persistent) {
        this.handler = handler;
        this.view = view;
        this.payload = payload;
        this.persistent = persistent;
    }

    @Override
    public final void execute2() {
        TaskRunner.runOrPostToMain(new BridgeDispatchTask(this, StringFog.decrypt("", ""), handler.bridge.resolveHost(view)));
    }
}
