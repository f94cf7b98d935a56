package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebChromeClient;

/**
 * Accepts the place in a WebView's object graph that holds its chrome client.
 */
public final class WebChromeClientMatcher implements ValueMatcher {
    @Override
    public final boolean test(Object node) {
        return node instanceof FieldValueNode && ((FieldValueNode) node).getValue() instanceof WebChromeClient;
    }
}
