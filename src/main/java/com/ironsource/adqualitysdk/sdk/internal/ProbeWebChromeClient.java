package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebChromeClient;

/**
 * A chrome client that does nothing, set on a probe WebView by {@link WebViewProxy} to find where a WebView keeps its chrome client.
 */
public final class ProbeWebChromeClient extends WebChromeClient {
}
