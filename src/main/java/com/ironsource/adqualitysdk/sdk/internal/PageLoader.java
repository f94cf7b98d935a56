/*
 * Holds a script and puts it into a WebView's page, either by evaluating it or by loading it as a
 * javascript: URL, as chosen at construction.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * The bridge script a tracker puts into the pages of its WebViews.
 */
public final class PageLoader {
    public static final String TAG = StringFog.decrypt("", "");
    public final String script;
    public final boolean evaluate;

    public PageLoader(String script, boolean evaluate) {
        this.script = script;
        this.evaluate = evaluate;
    }

    public final void inject(WebView webView) {
        // TextUtils.isEmpty is true for both null and empty, so either one injects nothing.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (evaluate) {
            // No result callback is given, so the script's return value is dropped.
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }
}
