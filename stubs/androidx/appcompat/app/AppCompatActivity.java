// Stand-in for AndroidX AppCompat's AppCompatActivity (the library is only on Google's repository):
// a FragmentActivity with the platform window as it is. A Toolbar set as the support action bar
// becomes the platform action bar; its up button ends in onSupportNavigateUp, as with AppCompat.
package androidx.appcompat.app;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = getActionBar() != null ? new ActionBar(getActionBar()) : null;
    }

    @Nullable
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
