// Stand-in for the old support library's FragmentManager: the fragments added, in order, and the
// listeners told when one goes onto the back stack.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<OnBackStackChangedListener> listeners = new ArrayList<>();

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    /** Stand-in for a committed transaction that adds the fragment, on the back stack if asked. */
    public void add(Fragment fragment, boolean addToBackStack) {
        fragments.add(fragment);
        if (addToBackStack) {
            for (OnBackStackChangedListener listener : new ArrayList<>(listeners))
                listener.onBackStackChanged();
        }
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
