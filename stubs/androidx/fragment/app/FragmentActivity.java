// Stand-in for AndroidX Fragment's FragmentActivity (the library is only on Google's repository):
// its fragment manager is the platform activity's.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {

    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
