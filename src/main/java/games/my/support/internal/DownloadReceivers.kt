package games.my.support.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import games.my.support.internal.ui.support.webview.SupportWebFragment

/**
 * A download of the widget started: the screen shows its loader.
 */
class DownloadStartReceiver(private val fragment: SupportWebFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("MGSupport") { "download started: ${intent.getLongExtra("id", -1)}" }
        fragment.progressBar.visibility = View.VISIBLE
    }
}

/**
 * A download finished: the screen hides its loader.
 */
class DownloadCompleteReceiver(private val fragment: SupportWebFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("MGSupport") { "download complete: ${intent.getLongExtra("extra_download_id", -1)}" }
        fragment.progressBar.visibility = View.GONE
    }
}
