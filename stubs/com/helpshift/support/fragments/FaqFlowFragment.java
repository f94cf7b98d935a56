// Stand-in for Helpshift's FaqFlowFragment: the FAQ screens under the support fragment.
package com.helpshift.support.fragments;

import android.support.v4.app.Fragment;

public class FaqFlowFragment extends Fragment {
}
