/*
 * Watches activity lifecycles so that Helpshift can get conversation metadata on demand while its
 * support screen is open. initialize registers an instance. onActivityCreated keeps the Helpshift
 * ParentActivity and, from a task posted to its content view, hooks the back stack of the
 * SupportFragment so that each navigation change installs a metadata callback. That callback runs
 * getSupportMetadata, which merges metadata and tags stored by HelpshiftUtils with the category
 * tags of the FAQ question on screen. onActivityDestroyed drops the stored activity, after which
 * the lookups find nothing.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.helpshift.support.Faq;
import com.helpshift.support.HSApiData;
import com.helpshift.support.Metadata;
import com.helpshift.support.MetadataCallable;
import com.helpshift.support.Support;
import com.helpshift.support.activities.ParentActivity;
import com.helpshift.support.fragments.FaqFlowFragment;
import com.helpshift.support.fragments.SingleQuestionFragment;
import com.helpshift.support.fragments.SupportFragment;
import com.helpshift.support.util.FragmentUtil;
import com.helpshift.util.HSJSONUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class HelpshiftApi implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "HelpshiftApi";

    /**
     * The open Helpshift activity, or null when there is none. The fragment lookup and the
     * metadata builder both read it.
     */
    private ParentActivity helpshiftActivity;

    private HelpshiftApi() {
        Log.d(TAG, "HelpshiftApi initialized");
    }

    /**
     * Scans the fragment list from the end, so the last SupportFragment in the list wins. Returns
     * null when there is no activity or no matching fragment.
     */
    private SupportFragment getSupportFragment() {
        if (helpshiftActivity != null) {
            final List<Fragment> fragments = helpshiftActivity.getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    final Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment instanceof SupportFragment) {
                        return (SupportFragment) fragment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Starts from an empty map and an empty tag set, so a valid Metadata is still returned when
     * storage, fragments or the activity are missing.
     */
    private Metadata getSupportMetadata() {
        HashMap<String, Object> metadata = new HashMap<>();
        Set<String> tags = new HashSet<>();
        if (helpshiftActivity != null) {
            final SharedPreferences preferences = HelpshiftUtils.getSharedPreferences(helpshiftActivity);
            try {
                // The defaults "{}" and "[]" give empty values when nothing has been stored. If
                // the metadata string fails to parse, the map stays empty; if only the tags fail,
                // the parsed map is kept without stored tags.
                metadata = HSJSONUtils.toMap(preferences.getString(HelpshiftUtils.PREFERENCES_METADATA_KEY,
                                                                   "{}"));
                final List<String> preferencesTags = HSJSONUtils.jsonToStringArrayList(preferences.getString(
                        HelpshiftUtils.PREFERENCES_METATAGS_KEY,
                        "[]"));
                // A set is used so that a tag which is both stored and attached to the FAQ appears
                // only once.
                tags.addAll(preferencesTags);
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error on get metadata from storage");
            }
            final SupportFragment supportFragment = getSupportFragment();
            if (supportFragment == null) {
                Log.e(TAG, "Failed to find SupportFragment");
            } else {
                // Walks from the SupportFragment to its FAQ flow child and then to the single
                // question child, so FAQ tags are added only while one question is displayed.
                final FaqFlowFragment faqFlowFragment =
                        FragmentUtil.getFaqFlowFragment(supportFragment.getChildFragmentManager());
                if (faqFlowFragment != null) {
                    final SingleQuestionFragment singleQuestionFragment =
                            FragmentUtil.getSingleQuestionFragment(faqFlowFragment.getChildFragmentManager());
                    if (singleQuestionFragment != null) {
                        // Add the category tags of the FAQ currently shown
                        final List<?> faqList = new HSApiData(helpshiftActivity).getAllFaqs(null);
                        for (final Object faqObject : faqList) {
                            if (faqObject instanceof Faq) {
                                final Faq faq = (Faq) faqObject;
                                // FAQs are matched by id against the question shown. The first
                                // match contributes its category tags and ends the loop.
                                if (faq.getId().equals(singleQuestionFragment.getQuestionId())) {
                                    tags.addAll(faq.getCategoryTags());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "Failed to get FAQ tags: activity not found");
        }
        return new Metadata(metadata, tags.toArray(new String[0]));
    }

    static void initialize(Activity activity) {
        // Each call registers a separate instance with the application, and every registered
        // instance receives the callbacks.
        activity.getApplication().registerActivityLifecycleCallbacks(new HelpshiftApi());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof ParentActivity) {
            helpshiftActivity = (ParentActivity) activity;
            final View view = helpshiftActivity.findViewById(android.R.id.content);
            if (view != null) {
                // Defers the fragment lookup to a later message on the main thread, when the
                // fragments added during creation can be found.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        final SupportFragment supportFragment = getSupportFragment();
                        if (supportFragment == null) {
                            Log.e(TAG, "Failed to find SupportFragment on open");
                        } else {
                            supportFragment.getChildFragmentManager()
                                           .addOnBackStackChangedListener(new FragmentManager.
                                                   OnBackStackChangedListener() {
                                               @Override
                                               public void onBackStackChanged() {
                                                   // The callback is set again on each back stack
                                                   // change. It builds metadata only when Helpshift
                                                   // calls it, so the result reflects the screen shown
                                                   // at that moment.
                                                   Support.setMetadataCallback(new MetadataCallable() {
                                                       @Override
                                                       public Metadata call() {
                                                           return getSupportMetadata();
                                                       }
                                                   });
                                               }
                                           });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only for the same activity, so if a second Helpshift activity is
        // created before the first is destroyed, the newer reference is kept.
        if (activity == helpshiftActivity) {
            helpshiftActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
