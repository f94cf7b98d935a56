// Stand-in for Helpshift's SupportFragment: the support screen's root fragment.
package com.helpshift.support.fragments;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
