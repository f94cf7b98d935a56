package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The client the SDK put on an ad's WebView ({@link ChainedWebViewClient}), handed along with the
 * events that came through it.
 */
public interface BridgeCallback {
}
