package games.my.support.internal

import android.net.Uri
import games.my.support.MGSupportWidgetConfig
import games.my.support.provider.MGWidgetCredentialProvider

/**
 * The widget page for one screen: the module's widget address with the user's token, when a
 * credential provider gives one.
 */
class WidgetEnvironment(
    val state: SupportState,
    val config: MGSupportWidgetConfig,
    private val credentialProvider: MGWidgetCredentialProvider?,
) {
    fun load(listener: ProgressListener) {
        val url = Uri.parse(state.widgetUrl).buildUpon()
        credentialProvider?.getToken()?.let { url.appendQueryParameter("token", it) }
        listener.onUrlReady(url.build().toString())
    }
}
