/*
 * Holds a WebView only weakly, so a discarded view can still be collected; the active flag gates
 * page loading in WebViewTracker.scheduleLoad.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;

public final class WebViewHolder {
    public static final String TAG = StringFog.decrypt("", "");
    public final WeakReference viewRef;
    public boolean active;
    public WeakReference lastView;

    public WebViewHolder(final WebView referent) {
        this.viewRef = new WeakReference(referent);
    }

}
