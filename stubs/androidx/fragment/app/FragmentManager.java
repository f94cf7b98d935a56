// Stand-in for AndroidX Fragment's FragmentManager (the library is only on Google's repository):
// the platform activity's fragment manager.
package androidx.fragment.app;

@SuppressWarnings("deprecation")
public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
