/*
 * Shows the support page in a WebView and routes what the page triggers. onViewCreated sets up
 * cookies, clients and settings and asks the presenter's environment to load. Downloads are handed
 * to FileDownloaderActivity, and activity results go to UploadFileChromeClient. The receivers for
 * download start and completion are registered only between onStart and onStop. The host gets its
 * result over resultCallback: RESULT_OK through finishHost, or DEFAULT_ERROR_CODE with details
 * through reportError, and the finished flag stops RESULT_OK from following a load error.
 */
package games.my.support.internal.ui.support.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import games.my.support.MGException
import games.my.support.R
import games.my.support.internal.BaseSupportFragment
import games.my.support.internal.DownloadCompleteReceiver
import games.my.support.internal.DownloadStartReceiver
import games.my.support.internal.Logger
import games.my.support.internal.MainThreadRunner
import games.my.support.internal.ProgressListener
import games.my.support.internal.SupportPresenter
import games.my.support.internal.SupportWebViewClient

open class SupportWebFragment : BaseSupportFragment(), DownloadListener {

    /**
     * Set in onViewCreated. Any member that touches webView or chromeClient before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var chromeClient: UploadFileChromeClient

    /**
     * Both receivers are built with this fragment when the fragment is constructed, and they are
     * registered only while it is started.
     */
    val startReceiver: DownloadStartReceiver =
        DownloadStartReceiver(this)
    val completeReceiver: DownloadCompleteReceiver =
        DownloadCompleteReceiver(this)

    /**
     * Must be set before onViewCreated, or no page load starts.
     */
    var presenter: SupportPresenter? = null
    var resultCallback: ResultReceiver? = null
    /**
     * This guards finishHost so RESULT_OK goes out at most once, and not after a load error, even
     * when back handling and onDestroyView both reach it.
     */
    var finished = false

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web_view)
        progressBar = view.findViewById(R.id.loader_view)

        // Cookies are accepted globally, including for file scheme URLs.
        CookieManager.setAcceptFileSchemeCookies(true)

        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().acceptCookie()
        CookieManager.getInstance().acceptThirdPartyCookies(webView)

        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = false

        webView.webViewClient = SupportWebViewClient(this)
        chromeClient = UploadFileChromeClient(this)
        webView.setDownloadListener(this)
        webView.webChromeClient = chromeClient
        // JavaScript and DOM storage are enabled. The Safe Browsing setting exists only from API
        // 26 (O), hence the version check.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = false
            }
        }
        // The load runs through the presenter's environment with a ProgressListener wrapped around
        // the presenter. With no presenter, the WebView stays empty.
        presenter?.let { it.environment.load(ProgressListener(it)) }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to chromeClient, whatever the request code.
        chromeClient.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always consumes the back press. It steps back through the WebView history first and closes
     * the host only when no history is left.
     */
    final override fun handleBack(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finishHost()
        }
        return true
    }

    final override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        // No download happens here: the request fields and the widget config go in a "data" bundle
        // to FileDownloaderActivity. Without a context or a presenter, the request is dropped.
        val context: Context = context ?: return
        val presenter = presenter ?: return
        val config = presenter.widgetConfig
        val bundle = Bundle().apply {
            putString("url", url)
            putString("userAgent", userAgent)
            putString("contentDisposition", contentDisposition)
            putString("mimeType", mimeType)
            putParcelable("widgetConfig", config)
        }
        val intent = Intent(context, FileDownloaderActivity::class.java)
        intent.putExtra("data", bundle)
        context.startActivity(intent)
    }

    final override fun onStart() {
        super.onStart()
        val context: Context = context ?: return
        // The start action is internal to the app, so its receiver is not exported. The
        // DownloadManager completion broadcast comes from the system, so that receiver is
        // exported.
        ContextCompat.registerReceiver(
            /* context     = */ context,
            /* receiver    = */ startReceiver,
            /* filter      = */ IntentFilter("games.my.support.action.DOWNLOAD_START"),
            /* flags       = */ ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            /* context     = */ context,
            /* receiver    = */ completeReceiver,
            /* filter      = */ IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            /* flags       = */ ContextCompat.RECEIVER_EXPORTED
        )
    }

    final override fun onStop() {
        super.onStop()
        val context: Context = context ?: return
        // Unregisters the two receivers that onStart registered.
        context.unregisterReceiver(startReceiver)
        context.unregisterReceiver(completeReceiver)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.mg_fragment_support, container, false)
    }

    /**
     * The presenter's view is cleared before teardown so it stops calling into destroyed views. A
     * finishing activity still sends RESULT_OK, unless it was already sent or a load error was.
     */
    final override fun onDestroyView() {
        presenter?.view = null
        if (activity?.isFinishing == true) {
            finishHost()
        }
        super.onDestroyView()
    }

    fun showLoadError(exception: MGException) {
        // Returns without reporting anything when the fragment is detached.
        if (isDetached) {
            return
        }
        MainThreadRunner.runOnMain {
            // The page is blanked first to clear the failed content. finished is set before
            // finish() so that the finishHost call in onDestroyView sends no RESULT_OK afterwards.
            webView.loadUrl("about:blank")

            reportError(exception)
            finished = true
            activity?.finish()
        }
    }

    fun reportError(exception: Exception) {
        // error.code is added only for an MGException, and error.message is null when the
        // exception has no message.
        Logger.debug("a") { "error: " + exception.message }
        resultCallback?.send(DEFAULT_ERROR_CODE, Bundle().apply {
            putString("error.message", exception.message)
            if (exception is MGException) {
                putInt("error.code", exception.code)
            }
        })
    }

    fun finishHost() {
        // With no activity, nothing is sent and finished stays false. When onDestroyView calls
        // this, the host is already finishing, so only the callback fires.
        val host = activity ?: return
        if (!finished) {
            finished = true
            resultCallback?.send(Activity.RESULT_OK, Bundle())
            if (!host.isFinishing) {
                host.finish()
            }
        }
    }

    companion object {
        const val DEFAULT_ERROR_CODE: Int = 0
    }
}
