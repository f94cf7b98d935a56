/*
 * This object is what MGSupport.getInstance returns. init stores a lazy SupportState built from
 * the application context and the widget address, and raises isInitialized. Credential providers
 * sit in a concurrent map keyed by interface class. showWidget wraps the callback in
 * UiCallbackProxy, packs it with the config into a Bundle under "params", and starts the support
 * activity.
 */
package games.my.support.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import games.my.support.MGSupport
import games.my.support.MGSupportWidgetCallback
import games.my.support.MGSupportWidgetConfig
import games.my.support.internal.ui.support.MyGamesSupportActivity
import games.my.support.provider.MGWidgetCredentialProvider
import java.util.concurrent.ConcurrentHashMap

object InternalSupport : MGSupport() {

    /** The module's state, made on first use after init; before init reading it throws. */
    @Volatile
    var lazyState: Lazy<*> = lazy { throw IllegalStateException("MGSupport is not initialized") }
        private set

    val providers: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    @Volatile
    override var isInitialized: Boolean = false
        private set

    override fun init(context: Context, widgetUrl: String) {
        // Falls back to the given context when it reports no application context.
        val appContext = context.applicationContext ?: context
        // A second init replaces the lazy, so reads after it build state with the new widget
        // address.
        lazyState = lazy { SupportState(appContext, widgetUrl) }
        isInitialized = true
        Logger.debug("MGSupport") { "initialized, widget: $widgetUrl" }
    }

    override fun setWidgetCredentialProvider(provider: MGWidgetCredentialProvider) {
        providers[MGWidgetCredentialProvider::class.java] = provider
    }

    override fun showWidget(activity: Activity, config: MGSupportWidgetConfig, callback: MGSupportWidgetCallback) {
        val params = Bundle().apply {
            putParcelable("support.callback", UiCallbackProxy(callback))
            putParcelable("support.widget_config", config)
        }
        activity.startActivity(Intent(activity, MyGamesSupportActivity::class.java).putExtra("params", params))
    }
}
