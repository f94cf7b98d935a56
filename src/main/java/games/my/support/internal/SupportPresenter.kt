package games.my.support.internal

import android.os.ResultReceiver
import games.my.support.MGSupportWidgetConfig
import games.my.support.internal.ui.support.webview.SupportWebFragment

/**
 * Joins the widget screen's fragment to its page and to the caller's result receiver.
 */
class SupportPresenter(
    fragment: SupportWebFragment,
    val widgetConfig: MGSupportWidgetConfig,
    val environment: WidgetEnvironment,
    resultCallback: ResultReceiver,
) {
    var view: SupportWebFragment? = fragment

    init {
        fragment.presenter = this
        fragment.resultCallback = resultCallback
    }
}
