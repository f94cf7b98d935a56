/*
 * Page-load events of the widget's WebView drive its fragment; the progress bar follows every page
 * start and finish, including pages after the first.
 */
package games.my.support.internal

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import games.my.support.MGException
import games.my.support.MGSupportErrors
import games.my.support.internal.ui.support.webview.SupportWebFragment

/**
 * Shows the loader while a page loads; a widget page that fails to load ends the screen with
 * WIDGET_LOAD_FAILED.
 */
class SupportWebViewClient(private val fragment: SupportWebFragment) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        fragment.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        fragment.progressBar.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-page failures reach showLoadError; failed images, scripts or other
        // subresources are ignored.
        if (request.isForMainFrame) {
            // The error code becomes 2, and a missing description gives a null message.
            fragment.showLoadError(MGException(MGSupportErrors.WIDGET_LOAD_FAILED.code, error.description?.toString()))
        }
    }
}
