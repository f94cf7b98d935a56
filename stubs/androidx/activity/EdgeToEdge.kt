// Stand-in for AndroidX Activity's enableEdgeToEdge (the library is only on Google's repository):
// the window draws under the system bars, which are coloured with their styles' scrims.
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.os.Build
import android.view.View
import android.view.WindowInsetsController

@Suppress("DEPRECATION")
fun ComponentActivity.enableEdgeToEdge(statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
    val window = window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        val light = (if (statusBarStyle.dark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) or
            (if (navigationBarStyle.dark) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        window.decorView.windowInsetsController?.setSystemBarsAppearance(
            light,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
        )
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
    window.statusBarColor = statusBarStyle.scrim
    window.navigationBarColor = navigationBarStyle.scrim
}
