// Stand-in for the old support library's Fragment (com.android.support:support-fragment, for the
// Helpshift stand-in; its AARs do not go on a Maven class path here): a fragment holds its child
// fragments.
package android.support.v4.app;

public class Fragment {
    private final FragmentManager childFragmentManager = new FragmentManager();

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }
}
