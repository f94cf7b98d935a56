// Stand-in for AndroidX AppCompat's AppCompatActivity (the library is only on Google's repository):
// a FragmentActivity with the platform window as it is.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
