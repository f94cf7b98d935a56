/*
 * Hosts the support web screen. onCreate checks that MGSupport is initialized and that the
 * intent's "params" bundle holds a ResultReceiver and an MGSupportWidgetConfig, and it finishes
 * early if any of them is missing. It then sets the window mode, inflates the layout and builds a
 * WidgetEnvironment from the shared InternalSupport state. A SupportPresenter then joins a new
 * SupportWebFragment with the config, the environment and the callback. Failures found while
 * checking the launch go to the caller through reportError.
 */
package games.my.support.internal.ui.support

import android.graphics.Color
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import games.my.support.MGSupport
import games.my.support.MGSupportErrors
import games.my.support.MGSupportWidgetConfig
import games.my.support.R
import games.my.support.internal.ErrorEvent
import games.my.support.internal.InternalSupport
import games.my.support.internal.LogCategory
import games.my.support.internal.Logger
import games.my.support.internal.SupportPresenter
import games.my.support.internal.SupportState
import games.my.support.internal.WidgetEnvironment
import games.my.support.internal.ui.support.webview.SupportWebFragment
import games.my.support.provider.MGWidgetCredentialProvider

class MyGamesSupportActivity : AppCompatActivity() {

    /**
     * Read from the params bundle under "support.callback". It is null until that step, so a
     * failure before it reaches reportError with no receiver to send to.
     */
    var resultCallback: ResultReceiver? = null
    var widgetConfig: MGSupportWidgetConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val color = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
        val style = SystemBarStyle.dark(color)
        // Edge-to-edge styling is applied before super.onCreate, with the same dark style for the
        // status bar and the navigation bar.
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)

        super.onCreate(savedInstanceState)

        // The activity closes here with only a log line. No callback has been read yet, so the
        // caller gets no result.
        if (!MGSupport.getInstance().isInitialized) {
            Log.w("MRGService", "MGSupport is not initialized.")
            finish()
            return
        }

        val params = intent.getBundleExtra("params")
        // An empty bundle is treated the same as a missing one.
        if (params == null || params.isEmpty) {
            MGSupportErrors.INVALID_PARAMS.code
            reportError("Extra params is null.")
            finish()
            return
        }
        resultCallback = BundleCompat.getParcelable(params, "support.callback", ResultReceiver::class.java)
        if (resultCallback == null) {
            MGSupportErrors.INVALID_PARAMS.code
            reportError("UiCallbackProxy is null.")
            finish()
            return
        }
        widgetConfig = BundleCompat.getParcelable(params, "support.widget_config", MGSupportWidgetConfig::class.java)
        if (widgetConfig == null) {
            MGSupportErrors.INVALID_PARAMS.code
            reportError("WidgetConfig is null.")
            finish()
            return
        }

        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the layout inflation below.
        @Suppress("DEPRECATION")
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused web inputs stay
        // visible.
        window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        if (widgetConfig!!.isFullscreen) {
            // Fullscreen mode hides both bars with sticky immersive behavior. The LAYOUT flags let
            // content sit under the bars, so it does not jump when they reappear.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        setContentView(R.layout.mg_activity_support)

        val fragment = SupportWebFragment()

        val internalSupport = MGSupport.getInstance() as InternalSupport
        // This is a hard cast, so a lazyState value of another type throws ClassCastException. The
        // provider lookup uses as?, so an absent or mismatched provider becomes null.
        val state = internalSupport.lazyState.value as SupportState
        val credentialProvider =
            internalSupport.providers[MGWidgetCredentialProvider::class.java] as? MGWidgetCredentialProvider
        val environment = WidgetEnvironment(state, widgetConfig!!, credentialProvider)
        SupportPresenter(fragment, widgetConfig!!, environment, resultCallback!!)

        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Logs an ErrorEvent and, when a callback exists, sends DEFAULT_ERROR_CODE with the message.
     * The code is always INVALID_PARAMS, whatever the message says.
     */
    fun reportError(message: String) {
        Logger.logEvent(LogCategory.ERROR, ErrorEvent(message))
        resultCallback?.send(DEFAULT_ERROR_CODE, Bundle().apply {
            putInt("error.code", MGSupportErrors.INVALID_PARAMS.code)
            putString("error.message", message)
        })
    }

    companion object {
        /**
         * Equals Activity.RESULT_CANCELED, so a receiver can tell it apart from the RESULT_OK (-1)
         * that the fragment sends on a normal close.
         */
        const val DEFAULT_ERROR_CODE: Int = 0
    }
}
