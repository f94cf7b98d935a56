// Stand-in for Helpshift's SingleQuestionFragment: one FAQ shown.
package com.helpshift.support.fragments;

import android.support.v4.app.Fragment;

public class SingleQuestionFragment extends Fragment {
    private final String questionId;

    public SingleQuestionFragment(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }
}
