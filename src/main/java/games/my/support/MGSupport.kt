package games.my.support

import android.app.Activity
import android.content.Context
import games.my.support.internal.InternalSupport
import games.my.support.provider.MGWidgetCredentialProvider

/**
 * The support module: the game starts it with the support widget's address, then opens the
 * widget screen; the callback hears when the screen closes or fails.
 */
abstract class MGSupport {

    abstract val isInitialized: Boolean

    abstract fun init(context: Context, widgetUrl: String)

    abstract fun setWidgetCredentialProvider(provider: MGWidgetCredentialProvider)

    abstract fun showWidget(activity: Activity, config: MGSupportWidgetConfig, callback: MGSupportWidgetCallback)

    companion object {
        @JvmStatic
        fun getInstance(): MGSupport = InternalSupport
    }
}
