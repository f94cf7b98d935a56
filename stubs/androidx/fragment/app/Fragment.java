// Stand-in for AndroidX Fragment's Fragment (the library is only on Google's repository): the
// platform's own fragment, which the platform's fragment manager runs with the activity.
package androidx.fragment.app;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
