/*
 * A file request from the page parks its callback here and starts the chooser intent from the
 * fragment. The fragment has to pass its activity results to onActivityResult, which answers the
 * page with the parsed URIs, or null when cancelled, and then clears the callback.
 */
package games.my.support.internal.ui.support.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Lets the widget page pick files to upload: the system file chooser opens from the fragment and
 * its result goes back to the page.
 */
class UploadFileChromeClient(private val fragment: SupportWebFragment) : WebChromeClient() {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        // An earlier request still waiting is answered with null before the new one is stored, so
        // no page callback stays open.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        return try {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE)
            true
        } catch (e: ActivityNotFoundException) {
            // With no callback stored, returning false tells WebView this client will not answer
            // it.
            this.filePathCallback = null
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        filePathCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
    }

    private companion object {
        const val REQUEST_CODE = 1001
    }
}
