/*
 * The activity does all its work in onCreate and finishes there. A URL in the "data" bundle
 * becomes a DownloadManager request saved to the app's external Downloads directory, under a name
 * guessed from the URL, content disposition and MIME type. The enqueued id is then broadcast to
 * this package; without a URL the activity only logs.
 */
package games.my.support.internal.ui.support.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.URLUtil
import games.my.support.internal.Logger

/**
 * Hands a file that the widget page offers (extra "data": url, userAgent, contentDisposition,
 * mimeType) to the system's download manager, tells the support screen, and closes.
 */
class FileDownloaderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getBundleExtra("data")
        val url = data?.getString("url")
        // A missing bundle counts the same as a missing URL.
        if (url != null) {
            val mimeType = data.getString("mimeType")
            val fileName = URLUtil.guessFileName(url, data.getString("contentDisposition"), mimeType)
            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("User-Agent", data.getString("userAgent"))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
            val id = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            // setPackage limits the broadcast to this app; the id goes in extra "id", the name
            // DownloadStartReceiver logs.
            sendBroadcast(Intent("games.my.support.action.DOWNLOAD_START").setPackage(packageName).putExtra("id", id))
        } else {
            Logger.debug("MGSupport") { "nothing to download" }
        }
        finish()
    }
}
