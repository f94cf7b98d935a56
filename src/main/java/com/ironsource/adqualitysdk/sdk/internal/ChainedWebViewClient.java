/*
 * Wraps two WebViewClient instances so that each WebView callback reaches both. The observer
 * client sees every event first, and the delegate client then handles it and supplies any return
 * value; when there is no delegate, the plain WebViewClient behaviour runs. Anything the observer
 * throws is caught and logged through ErrorReporter, and its return values are ignored except in
 * URL-override decisions. When the observer claims a navigation, that claim is pushed down through
 * nested ChainedWebViewClient delegates. The handle method lets command-driven code fetch either
 * wrapped client back out.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Both wrapped clients are fixed at construction, and every override is final, so the forwarding
 * order below cannot be changed by subclassing.
 */
public final class ChainedWebViewClient extends WebViewClient implements BridgeCallback, CommandHandler {
    /**
     * Log tag passed to every ErrorReporter call in this class and to the failure reports in
     * handle.
     */
    public final static String TAG = StringFog.decrypt("", "");
    /**
     * Command name that handle answers with delegateClient, confirmed with equals after a hashCode
     * prefilter.
     */
    public final static String clientKey =
            StringFog.decrypt("", "");
    /**
     * Command name that handle answers with observerClient.
     */
    public final static String fallbackKey =
            StringFog.decrypt("", "");
    /**
     * Client that decides the outcome of each callback. It may be null, and then the WebViewClient
     * base behaviour runs instead. Exceptions it throws propagate to the WebView, except in the
     * methods that catch them explicitly.
     */
    public final WebViewClient delegateClient;
    /**
     * Client notified before the delegate on every callback. It is only ever called inside a try
     * block, so whatever it throws is logged and discarded.
     */
    public final WebViewClient observerClient;

    public ChainedWebViewClient(final WebViewClient delegateClient, final WebViewClient observerClient) {
        this.delegateClient = delegateClient;
        this.observerClient = observerClient;
    }

    /**
     * Shows the pattern every plain void callback here follows: observer first, then delegate or
     * base. The early return keeps the base implementation from also running once a delegate has
     * handled the event.
     */
    @Override
    public final void doUpdateVisitedHistory(final WebView webview, final String url, final boolean isReload) {
        try {
            this.observerClient.doUpdateVisitedHistory(webview, url, isReload);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.doUpdateVisitedHistory(webview, url, isReload);
            return;
        }
        super.doUpdateVisitedHistory(webview, url, isReload);
    }

    /**
     * Here the forwarding step is guarded too, but only Error is caught, so a RuntimeException
     * from the delegate still propagates. With no delegate, the base implementation sends
     * dontResend, so the form is not posted again.
     */
    @Override
    public final void onFormResubmission(final WebView webView, final Message dontResend, final Message resend) {
        try {
            this.observerClient.onFormResubmission(webView, dontResend, resend);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        try {
            if (this.delegateClient != null) {
                this.delegateClient.onFormResubmission(webView, dontResend, resend);
                return;
            }
            super.onFormResubmission(webView, dontResend, resend);
        } catch (Error e) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), e, false);
        }
    }

    /**
     * Runs for every resource fetched, so an observer failure is logged once per resource rather
     * than stopping the page.
     */
    @Override
    public final void onLoadResource(final WebView webView, final String url) {
        try {
            this.observerClient.onLoadResource(webView, url);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onLoadResource(webView, url);
            return;
        }
        super.onLoadResource(webView, url);
    }

    @Override
    public final void onPageCommitVisible(final WebView webView, final String url) {
        try {
            this.observerClient.onPageCommitVisible(webView, url);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onPageCommitVisible(webView, url);
            return;
        }
        super.onPageCommitVisible(webView, url);
    }

    /**
     * The observer always sees the finished URL before the delegate, so anything it records is
     * already in place when the delegate reacts.
     */
    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        try {
            this.observerClient.onPageFinished(webView, url);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onPageFinished(webView, url);
            return;
        }
        super.onPageFinished(webView, url);
    }

    /**
     * The favicon bitmap may be null and is passed unchanged to both clients.
     */
    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        try {
            this.observerClient.onPageStarted(webView, url, bitmap);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onPageStarted(webView, url, bitmap);
            return;
        }
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * Both steps are guarded, so a throwing delegate cannot escape. The request still has to be
     * answered by proceed, cancel or ignore; with no delegate, the base implementation cancels it.
     */
    @Override
    public final void onReceivedClientCertRequest(final WebView webView, final ClientCertRequest clientCertRequest) {
        try {
            this.observerClient.onReceivedClientCertRequest(webView, clientCertRequest);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        try {
            WebViewClient webViewClient;
            if ((webViewClient = this.delegateClient) != null) {
                webViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
            } else {
                super.onReceivedClientCertRequest(webView, clientCertRequest);
            }
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
    }

    /**
     * Legacy error callback carrying only an error code and the failing URL. It is forwarded like
     * the other void callbacks, and delegate exceptions are left to propagate.
     */
    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        try {
            this.observerClient.onReceivedError(webView, errorCode, description, failingUrl);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * With no delegate, the base implementation cancels the authentication request.
     */
    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler httpAuthHandler, final String host, final String realm) {
        try {
            this.observerClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
            return;
        }
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public final void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        try {
            this.observerClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public final void onReceivedLoginRequest(final WebView webView, final String realm, final String account, final String args) {
        try {
            this.observerClient.onReceivedLoginRequest(webView, realm, account, args);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedLoginRequest(webView, realm, account, args);
            return;
        }
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    /**
     * The observer is notified but cannot decide the outcome. Only the delegate, or else the base
     * implementation (which cancels the load), calls proceed or cancel on the handler.
     */
    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        try {
            this.observerClient.onReceivedSslError(webView, sslErrorHandler, sslError);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * The observer's boolean is discarded. Without a delegate this returns true, telling the
     * WebView the app has dealt with the lost renderer; the base default of false would end the
     * app process.
     */
    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail) {
        try {
            this.observerClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        if (this.delegateClient != null) {
            return this.delegateClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
        return true;
    }

    @Override
    public final void onScaleChanged(final WebView webView, final float oldScale, final float newScale) {
        try {
            this.observerClient.onScaleChanged(webView, oldScale, newScale);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onScaleChanged(webView, oldScale, newScale);
            return;
        }
        super.onScaleChanged(webView, oldScale, newScale);
    }

    /**
     * With no delegate, the base implementation sends cancelMsg.
     */
    @Override
    public final void onTooManyRedirects(final WebView webView, final Message cancelMsg, final Message continueMsg) {
        try {
            this.observerClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
            return;
        }
        super.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(final WebView webView, final KeyEvent keyEvent) {
        try {
            this.observerClient.onUnhandledKeyEvent(webView, keyEvent);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onUnhandledKeyEvent(webView, keyEvent);
            return;
        }
        super.onUnhandledKeyEvent(webView, keyEvent);
    }

    /**
     * The observer's response is dropped, so it can watch requests but never substitute content. A
     * null from the delegate or base lets the WebView fetch the resource itself.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
        try {
            this.observerClient.shouldInterceptRequest(webView, url);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        if (this.delegateClient != null) {
            return this.delegateClient.shouldInterceptRequest(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Only the delegate or base decides whether the WebView skips handling the key; the observer's
     * answer is ignored.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(final WebView webView, final KeyEvent keyEvent) {
        try {
            this.observerClient.shouldOverrideKeyEvent(webView, keyEvent);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        if (this.delegateClient != null) {
            return this.delegateClient.shouldOverrideKeyEvent(webView, keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * Deprecated string overload that enters the shared decision logic without forcing an
     * override.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        return this.shouldOverrideUrl(webView, url, false);
    }

    /**
     * Returns true to stop the WebView loading url. If the observer claims the URL, or an outer
     * chain set forceOverride, the result is true and a non-chained delegate is never asked. A
     * chained delegate is still called with forceOverride so its own observer sees the URL.
     * Example: chain A has delegate chain B, whose delegate is client C. A's observer returns
     * true, so B runs forced and notifies its observer, C is never consulted, and A returns true.
     */
    public final boolean shouldOverrideUrl(final WebView webView, final String url, final boolean forceOverride) {
        try {
            if (this.observerClient.shouldOverrideUrlLoading(webView, url) || forceOverride) {
                // The nested result is ignored because the outcome is already fixed to true.
                if (this.delegateClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) this.delegateClient).shouldOverrideUrl(webView, url, true);
                }
                return true;
            }
        } catch (Throwable t) {
            // An observer failure counts as not claiming the URL, so control falls through to the
            // delegate.
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        // A delegate whose class is exactly WebViewClient is skipped, because it would only give
        // the base answer. Subclasses are asked, and if one throws, the base answer is used.
        if (this.delegateClient != null && !this.delegateClient.getClass().equals(WebViewClient.class)) {
            try {
                return this.delegateClient.shouldOverrideUrlLoading(webView, url);
            } catch (Throwable t2) {
                ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t2, false);
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Request-based overload, routed through shouldOverrideRequest with no forced override.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        return this.shouldOverrideRequest(webView, webResourceRequest, false);
    }

    /**
     * Request-based error callback, forwarded the same way as the legacy overload. The two
     * overloads are independent, so each client sees whichever one the WebView calls.
     */
    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        try {
            this.observerClient.onReceivedError(webView, webResourceRequest, webResourceError);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        WebViewClient webViewClient;
        if ((webViewClient = this.delegateClient) != null) {
            webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * As in the string form, the observer's response is discarded and only the delegate or base
     * may substitute content.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        try {
            this.observerClient.shouldInterceptRequest(webView, webResourceRequest);
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        if (this.delegateClient != null) {
            return this.delegateClient.shouldInterceptRequest(webView, webResourceRequest);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Same decision as shouldOverrideUrl, but for a WebResourceRequest. Here any non-null delegate
     * is asked, including a plain WebViewClient.
     */
    public final boolean shouldOverrideRequest(final WebView webView, final WebResourceRequest webResourceRequest, final boolean forceOverride) {
        try {
            if (this.observerClient.shouldOverrideUrlLoading(webView, webResourceRequest) || forceOverride) {
                if (this.delegateClient instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) this.delegateClient).shouldOverrideRequest(webView, webResourceRequest, true);
                }
                return true;
            }
        } catch (Throwable t) {
            ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t, false);
        }
        if (this.delegateClient != null) {
            try {
                return this.delegateClient.shouldOverrideUrlLoading(webView, webResourceRequest);
            } catch (Throwable t2) {
                ErrorReporter.logError(ChainedWebViewClient.TAG, StringFog.decrypt("", ""), t2, false);
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * Answers a command by name: clientKey yields delegateClient, which may be null, and
     * fallbackKey yields observerClient. Any other command is reported as an InitFailureException
     * against the session's debug tag and returns null. Any exception, including one from a null
     * command, is reported through SafeErrorReporter and also returns null.
     */
    @Override
    public final Object handle(final AdSession adEventProcessor, final String command, final ArrayList args, final ResponseSink responseSink, final AdCache environment) {
        try {
            // The hashCode check narrows the candidates cheaply, and equals then confirms the
            // match, so an unrelated string with the same hash still ends with n at -1.
            final int hashCode = command.hashCode();
            int n = -1;
            Label_0036:
            {
                if (hashCode != 368095040) {
                    if (hashCode == 381550901) {
                        if (command.equals(ChainedWebViewClient.clientKey)) {
                            n = 0;
                            break Label_0036;
                        }
                    }
                } else if (command.equals(ChainedWebViewClient.fallbackKey)) {
                    n = 1;
                    break Label_0036;
                }
                n = -1;
            }
            if (n != 0) {
                if (n != 1) {
                    new InitFailureException(adEventProcessor, environment, ChainedWebViewClient.TAG, command).report(adEventProcessor.getDebugTag());
                    return null;
                }
                return this.observerClient;
            } else {
                return this.delegateClient;
            }
        } catch (Exception ex) {
            SafeErrorReporter.report(adEventProcessor.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), command)), ex, null);
            return null;
        }
    }

}
