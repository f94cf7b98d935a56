package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebViewClient;

/**
 * Accepts the place in a WebView's object graph that holds its client.
 */
public final class WebViewClientMatcher implements ValueMatcher {
    @Override
    public final boolean test(Object node) {
        return node instanceof FieldValueNode && ((FieldValueNode) node).getValue() instanceof WebViewClient;
    }
}
