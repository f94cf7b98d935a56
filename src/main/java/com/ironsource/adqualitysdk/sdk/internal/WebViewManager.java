/*
 * Attaches to a WebView and wraps the client from WebViewProxy.createWebViewClient in a
 * ChainedWebViewClient, together with a ClientListener bound to this manager. It also sets up a
 * chrome client through WebViewProxy, then fans each web event out to its registered
 * WebEventListeners. The view is reached only through WebViewHolder's weak reference, so setup
 * steps are skipped once the view has been collected. holder.active records whether the client was
 * installed.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class WebViewManager implements WebEventListener {
    /**
     * Static and weakly keyed, so an entry disappears once its key is collected.
     */
    public static final WeakHashMap instances;

    static {
        StringFog.decrypt("", "");
        instances = new WeakHashMap<>();
    }

    public final WebViewHolder holder;
    public final String appKey;
    public final HashSet<WebEventListener> listeners = new HashSet<>();

    public WebViewManager(WebView view, String key) {
        this.appKey = key;
        this.holder = new WebViewHolder(view);
        setupClient();
        new ManagerObserver(this);
        // Read again from the weak reference, so the chrome-client step is skipped if the view is
        // already gone.
        WebView attached = (WebView) holder.viewRef.get();
        if (attached != null) {
            try {
                WebViewProxy.createWebChromeClient(attached);
            } catch (Exception e) {
                // A failure here is logged and does not stop construction; the WebViewClient
                // installed by setupClient stays in place.
                ErrorReporter.logError(WebViewHolder.TAG, StringFog.decrypt("", ""), e, false);
            }
        }
    }

    public final void setupClient() {
        WebViewHolder holder = this.holder;
        final ClientListener listener = new ClientListener(this);
        WebView view = (WebView)holder.viewRef.get();
        if (view != null) {
            try {
                WebViewClient original = WebViewProxy.createWebViewClient(view);
                ChainedWebViewClient client = new ChainedWebViewClient(original, listener);
                // Stored weakly so the holder does not keep the client alive.
                holder.lastView = new WeakReference<>(client);
                view.setWebViewClient(client);
                // Set only after setWebViewClient succeeds; an exception or a collected view
                // leaves active false.
                holder.active = true;
            } catch (Exception e) {
                ErrorReporter.logError(WebViewHolder.TAG, StringFog.decrypt("", ""), e, false);
                holder.active = false;
            }
        } else {
            holder.active = false;
        }
    }

    @Override
    public final void dispatchAttached(WebView webView) {
        // Iterates a copy so listeners can change the set during dispatch without a
        // ConcurrentModificationException, and skips null entries, which a HashSet allows.
        for (WebEventListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.dispatchAttached(webView);
            }
        }
    }

    @Override
    public final void dispatchMessage(WebView webView, String message, String source) {
        for (WebEventListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.dispatchMessage(webView, message, source);
            }
        }
    }

    @Override
    public final void dispatchFlag(WebView webView, String flagName, boolean flagValue) {
        for (WebEventListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.dispatchFlag(webView, flagName, flagValue);
            }
        }
    }

    /**
     * Uses the same copy-then-skip-null pattern as the other dispatch methods.
     */
    @Override
    public final void dispatchUrl(WebView webView, String url) {
        for (WebEventListener listener : new HashSet<>(this.listeners)) {
            if (listener != null) {
                listener.dispatchUrl(webView, url);
            }
        }
    }
}
