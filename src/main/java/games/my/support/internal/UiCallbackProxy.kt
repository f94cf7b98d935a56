package games.my.support.internal

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import games.my.support.MGException
import games.my.support.MGSupportWidgetCallback

/**
 * Carries the widget screen's results to the game's callback on the main thread: RESULT_OK when
 * the screen closes, any other code with "error.code" and "error.message" when it fails.
 */
class UiCallbackProxy(private val callback: MGSupportWidgetCallback) : ResultReceiver(Handler(Looper.getMainLooper())) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onWidgetClosed()
        } else {
            callback.onWidgetError(MGException(resultData?.getInt("error.code") ?: 0, resultData?.getString("error.message")))
        }
    }
}
