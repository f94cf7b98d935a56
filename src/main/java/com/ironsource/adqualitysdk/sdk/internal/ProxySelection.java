package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Where a WebView keeps the client set on it, as {@link WebViewProxy} found it on a probe WebView:
 * in a field of the WebView itself, or one object further.
 */
public final class ProxySelection {
    public boolean direct;
    public boolean chained;
}
