/*
 * Stands between a WebView and another WebChromeClient. Each callback goes first to the wrapped
 * client inside a try/catch, and any throwable is logged through ErrorReporter under one shared
 * tag instead of propagating into the WebView. Some callbacks return a value but are not among
 * those the class comment lists: the video poster, the progress view, the script timeout and the
 * console message. For these the wrapped client's value is dropped and the superclass result is
 * returned. Through CommandHandler it also answers two named commands, one returning the wrapped
 * client and one returning null, and reports any other name as unsupported.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Forwards every callback to the wrapped client, logging its failures, and then
 * runs the default behaviour. A window, script dialog or file chooser is answered
 * by the wrapped client, and by the default only when the wrapped client fails.
 */
public final class WebChromeDelegate extends WebChromeClient implements CommandHandler {

    /**
     * This tag is used for every error logged from this wrapper, and it is also given to
     * InitFailureException when handle meets an unknown command.
     */
    public static final String logTag = StringFog.decrypt("", "");
    /**
     * These are the command names that handle accepts: this one yields null, and the one below
     * yields the wrapped client.
     */
    public static final String commandIgnore = StringFog.decrypt("", "");
    public static final String commandDelegate = StringFog.decrypt("", "");

    /**
     * This client receives each callback before the default runs. It is not null-checked, so a
     * null client makes every forwarded call throw, be logged and fall through to the superclass.
     */
    public final WebChromeClient delegate;

    public WebChromeDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            // The wrapped client's bitmap is discarded, so the WebView always receives the
            // superclass default poster.
            delegate.getDefaultVideoPoster();
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        try {
            // As with the poster, the wrapped client's view is discarded and the superclass view
            // is returned.
            delegate.getVideoLoadingProgressView();
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback valueCallback) {
        try {
            // The same ValueCallback is handed first to the wrapped client and then to the
            // superclass.
            delegate.getVisitedHistory(valueCallback);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.getVisitedHistory(valueCallback);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        try {
            delegate.onCloseWindow(webView);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onCloseWindow(webView);
    }

    @Override
    public final void onConsoleMessage(String str, int i, String str2) {
        try {
            // This is the deprecated overload taking the message, line number and source id, and
            // it forwards all three unchanged to both clients.
            delegate.onConsoleMessage(str, i, str2);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onConsoleMessage(str, i, str2);
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        try {
            // A normal return skips super entirely, so super sees the Message only when the
            // wrapped call throws.
            return delegate.onCreateWindow(webView, z, z2, message);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onCreateWindow(webView, z, z2, message);
    }

    @Override
    public final void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // The quota figures and the updater go unchanged to the wrapped client and then to the
            // superclass.
            delegate.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        try {
            delegate.onGeolocationPermissionsHidePrompt();
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        try {
            // The wrapped client and the superclass receive the same permissions callback for the
            // origin.
            delegate.onGeolocationPermissionsShowPrompt(str, callback);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onGeolocationPermissionsShowPrompt(str, callback);
    }

    @Override
    public final void onHideCustomView() {
        try {
            delegate.onHideCustomView();
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            // Returning here leaves the JsResult to the wrapped client alone, and the default
            // alert handling is reached only through the catch.
            return delegate.onJsAlert(webView, str, str2, jsResult);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onJsAlert(webView, str, str2, jsResult);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            return delegate.onJsBeforeUnload(webView, str, str2, jsResult);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onJsBeforeUnload(webView, str, str2, jsResult);
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            return delegate.onJsConfirm(webView, str, str2, jsResult);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onJsConfirm(webView, str, str2, jsResult);
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        try {
            return delegate.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
    }

    @Override
    public final boolean onJsTimeout() {
        try {
            // The wrapped client's answer is ignored, so whether the script is interrupted is
            // decided by the superclass result alone.
            delegate.onJsTimeout();
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onJsTimeout();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        try {
            // Progress follows the order that every void callback here uses: the wrapped client
            // first, then the superclass, even when the first call failed.
            delegate.onProgressChanged(webView, i);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        try {
            delegate.onReceivedIcon(webView, bitmap);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        try {
            delegate.onReceivedTitle(webView, str);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onReceivedTitle(webView, str);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        try {
            delegate.onReceivedTouchIconUrl(webView, str, z);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onReceivedTouchIconUrl(webView, str, z);
    }

    @Override
    public final void onRequestFocus(WebView webView) {
        try {
            delegate.onRequestFocus(webView);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onRequestFocus(webView);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // The wrapped client and the superclass receive the same custom view and callback.
            delegate.onShowCustomView(view, customViewCallback);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onShowCustomView(view, customViewCallback);
    }

    /**
     * Resolves a command name for the CommandHandler caller. The delegate command returns the
     * wrapped client, and the ignore command returns null without any report. Any other name is
     * reported as unsupported and also returns null.
     */
    @Override
    public final Object handle(AdSession adEventProcessor, String str, ArrayList arrayList, ResponseSink responseSink, AdCache environment2) {
        try {
            // The hash only narrows the choice, and equals must still match, so a different name
            // with a colliding hash gets c = -1 and is reported. A null name throws here and is
            // handled by the catch below.
            int hashCode = str.hashCode();
            int c;
            if (hashCode != 1395849045) {
                if (hashCode == 1442029578 && str.equals(commandIgnore)) {
                    c = 0;
                } else {
                    c = -1;
                }
            } else if (str.equals(commandDelegate)) {
                c = 1;
            } else {
                c = -1;
            }
            // The ignore command and every failure path both return null, so a caller cannot tell
            // them apart from the result alone.
            if (c == 0) {
                return null;
            }
            if (c == 1) {
                return delegate;
            }
            // Any other command is not supported by this wrapper
            new InitFailureException(adEventProcessor, environment2, logTag, str).report(adEventProcessor.getDebugTag());
        } catch (Exception e) {
            // Any exception in the try, including one thrown while reporting, goes to
            // SafeErrorReporter with the command text, and the method then returns null.
            SafeErrorReporter.report(adEventProcessor.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), str)), e, null);
        }
        return null;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        try {
            delegate.onPermissionRequest(permissionRequest);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        // Unlike most callbacks, the superclass call here has its own try/catch, so a throwable
        // from the default permission handling is also logged instead of escaping.
        try {
            super.onPermissionRequest(permissionRequest);
        } catch (Throwable th2) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th2, false);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        try {
            delegate.onPermissionRequestCanceled(permissionRequest);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        // As in onPermissionRequest, the wrapped cancel handling and the default cancel handling
        // are each guarded separately.
        try {
            super.onPermissionRequestCanceled(permissionRequest);
        } catch (Throwable th2) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th2, false);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            return delegate.onShowFileChooser(webView, valueCallback, fileChooserParams);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // The wrapped client's boolean is dropped, so whether the message counts as handled
            // comes only from the superclass.
            delegate.onConsoleMessage(consoleMessage);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onShowCustomView(View view, int i, WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // This overload also carries a requested screen orientation, and it forwards the
            // orientation unchanged to both clients.
            delegate.onShowCustomView(view, i, customViewCallback);
        } catch (Throwable th) {
            ErrorReporter.logError(logTag, StringFog.decrypt("", ""), th, false);
        }
        super.onShowCustomView(view, i, customViewCallback);
    }
}
