/*
 * Makes an activity's window draw behind the status and navigation bars. Bar colours and icon
 * contrast come from two SystemBarStyles. Android 11 and later use the insets controller; older
 * versions use system-UI layout flags, which leave icon appearance unchanged.
 */
package games.my.mrgs.internal.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Draws an activity under the system bars, the bars coloured with their styles' scrims.
 */
public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static int getDefaultDarkScrim() {
        // A half-opaque dark grey: alpha 0x80 is 128 of 255.
        return Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    }

    @SuppressWarnings("deprecation")
    public static void enable(Activity activity, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController controller = decorView.getWindowInsetsController();
            if (controller != null) {
                // A dark style adds no light flag, which keeps light icons. For example, a dark
                // status bar with a light navigation bar sets only
                // APPEARANCE_LIGHT_NAVIGATION_BARS.
                int light = (statusBarStyle.dark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                        | (navigationBarStyle.dark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                // The mask covers both flags, so a flag left out of the value is cleared rather
                // than kept.
                controller.setSystemBarsAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(statusBarStyle.scrim);
        window.setNavigationBarColor(navigationBarStyle.scrim);
    }
}
