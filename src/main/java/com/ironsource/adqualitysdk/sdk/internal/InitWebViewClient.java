package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebViewClient;

/**
 * A client that does nothing, set on a probe WebView by {@link WebViewProxy} to find where a WebView keeps its client.
 */
public final class InitWebViewClient extends WebViewClient {
}
