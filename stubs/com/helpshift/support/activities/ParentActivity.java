// Stand-in for Helpshift's support screen: it shows the support fragment; when the user opens an
// FAQ (openQuestion, stand-in only) the FAQ flow with that question goes onto the support
// fragment's back stack.
package com.helpshift.support.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.helpshift.support.fragments.FaqFlowFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;
import com.helpshift.support.fragments.SupportFragment;

public class ParentActivity extends FragmentActivity {
    private final SupportFragment supportFragment = new SupportFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        getSupportFragmentManager().add(supportFragment, false);
    }

    /** Stand-in only: the user opens the FAQ with this id. */
    public void openQuestion(String questionId) {
        FaqFlowFragment faqFlow = new FaqFlowFragment();
        faqFlow.getChildFragmentManager().add(new SingleQuestionFragment(questionId), false);
        supportFragment.getChildFragmentManager().add(faqFlow, true);
    }
}
