/*
 * Watches a WebView's loads for the purchase screen and turns them into calls on a PageListener
 * given at construction. Main-frame network and HTTP failures become onPageError. Navigation to
 * any scheme other than http or https is cancelled and handed to openBrowser. No method of this
 * class calls onInvalidParams.
 */
package games.my.mrgs.billing.internal.mygames;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;

/**
 * The purchase page's loading: a purchase page that fails to load (network or server error) is
 * reported to the screen; links that are not web pages go to other apps.
 */
final class BillingWebViewClient extends WebViewClient {

    interface PageListener {
        void onInvalidParams();

        void onPageError(int errorCode, @Nullable CharSequence description);

        void openBrowser(@NonNull String url);
    }

    private final PageListener listener;

    BillingWebViewClient(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images or scripts are ignored; only the page itself
        // counts as failed.
        if (request.isForMainFrame()) {
            listener.onPageError(error.getErrorCode(), error.getDescription());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame()) {
            // Passes the HTTP status as the error code, e.g. 503 with its reason phrase, so
            // WebView error codes and HTTP statuses reach the listener through the same call.
            listener.onPageError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Returning false lets the WebView load web links itself; anything else, e.g. a mailto: or
        // intent: link, falls through to openBrowser.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        MRGSLog.d("BillingWebViewClient: opening " + request.getUrl() + " outside");
        listener.openBrowser(request.getUrl().toString());
        // True tells the WebView the URL was handled, so the current page stays loaded.
        return true;
    }
}
