// Stand-in for AndroidX AppCompat's ActionBar (the library is only on Google's repository): it
// hands each call to the platform action bar of the activity.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar platform;

    ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        platform.setHomeButtonEnabled(enabled);
    }

    public void setHomeAsUpIndicator(int resId) {
        platform.setHomeAsUpIndicator(resId);
    }
}
