// Stand-in for Helpshift's FragmentUtil: the newest fragment of a kind in a fragment manager.
package com.helpshift.support.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.helpshift.support.fragments.FaqFlowFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;

import java.util.List;

public final class FragmentUtil {
    private FragmentUtil() {
    }

    public static FaqFlowFragment getFaqFlowFragment(FragmentManager fragmentManager) {
        return newest(fragmentManager, FaqFlowFragment.class);
    }

    public static SingleQuestionFragment getSingleQuestionFragment(FragmentManager fragmentManager) {
        return newest(fragmentManager, SingleQuestionFragment.class);
    }

    private static <T extends Fragment> T newest(FragmentManager fragmentManager, Class<T> type) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)))
                return type.cast(fragments.get(i));
        }
        return null;
    }
}
