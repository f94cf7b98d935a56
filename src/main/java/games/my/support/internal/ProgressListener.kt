package games.my.support.internal

/**
 * Hands the prepared widget page to the presenter's view.
 */
class ProgressListener(private val presenter: SupportPresenter) {
    fun onUrlReady(url: String) {
        Logger.debug("MGSupport") { "load widget" }
        presenter.view?.webView?.loadUrl(url)
    }
}
