/*
 * Static helpers for walking view hierarchies. collectMatchingViews is the core recursive
 * collector; collectFromActivity and collectFromAncestors choose where it starts, and matchesView
 * decides what it accepts. filterStaleViews reconciles weak references against a current view
 * list, and getActivityForView resolves the owning activity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ViewUtils {
    /**
     * Shared scratch Rect, used by ViewSearch.isViewVisible.
     */
    public static final Rect TMP_RECT;

    static {
        StringFog.decrypt("", "");
        TMP_RECT = new Rect();
    }

    /**
     * z stops at the first match, z2 descends into matched views, list holds allowed ids, list2
     * holds excluded class names, and str is a class-name prefix. The root itself is never tested.
     * With z set, the early return after a subtree checks the list's total size, so entries
     * already present before the call also end the search.
     */
    public static void collectMatchingViews(View view, Class cls, String str, boolean z, boolean z2, List list, List list2, ArrayList arrayList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (matchesView(childAt, cls, str, list, list2)) {
                    arrayList.add(childAt);
                    if (z) {
                        return;
                    }
                    if (z2) {
                        collectMatchingViews(childAt, cls, str, z, z2, list, list2, arrayList);
                    }
                } else {
                    collectMatchingViews(childAt, cls, str, z, z2, list, list2, arrayList);
                    if (arrayList != null && arrayList.size() > 0 && z) {
                        return;
                    }
                }
            }
        }
    }

    public static void collectFromActivity(Activity activity, Class cls, int i, String str, boolean z, boolean z2, List list, List list2, ArrayList arrayList) {
        View findViewById;
        // An id-rooted search tests that view and then its descendants. findViewById returning
        // null is tolerated, since the collector ignores non-ViewGroups.
        if (i != -1) {
            findViewById = activity.findViewById(i);
            if (cls.isInstance(findViewById)) {
                arrayList.add(findViewById);
                if (z) {
                    return;
                }
            }
            collectMatchingViews(findViewById, cls, str, z, z2, list, list2, arrayList);
            if (arrayList.size() > 0 && z) {
                return;
            }
        }
        // Runs when no id was given, or when the id search did not stop early. Without
        // stop-at-first both searches run, so a view can be added twice.
        findViewById = activity.findViewById(android.R.id.content);
        if (findViewById != null) {
            collectFromAncestors(findViewById, cls, str, z, z2, list, list2, arrayList);
        }
    }

    /**
     * Climbs to the topmost ancestor whose parent is not a ViewGroup and searches from there, so
     * the whole window hierarchy is covered, not just the content view.
     */
    public static void collectFromAncestors(View view, Class cls, String str, boolean z, boolean z2, List list, List list2, ArrayList arrayList) {
        if (view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
            collectMatchingViews(view, cls, str, z, z2, list, list2, arrayList);
        } else {
            collectFromAncestors((View) view.getParent(), cls, str, z, z2, list, list2, arrayList);
        }
    }

    public static boolean matchesView(View view, Class cls, String str, List list, List list2) {
        // A view matches only if it is an instance of cls, its id is in list (when list is
        // non-empty), its class name is not in list2, and its name starts with str (when str is
        // non-null).
        return cls.isInstance(view) && (list == null || list.isEmpty() || list.contains(Integer.valueOf(view.getId()))) && ((list2 == null || !list2.contains(view.getClass().getName())) && (str == null || view.getClass().getName().startsWith(str)));
    }

    /**
     * Removes from the first list every reference that is cleared or whose view is not in the
     * second list (compared by identity), and returns the removed views that are still alive.
     * Example: references to A, B and a cleared one, checked against [A]: B is removed and
     * returned, and the cleared one is removed only.
     */
    public static ArrayList filterStaleViews(ArrayList arrayList, ArrayList arrayList2) {
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        newSetFromMap.addAll(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            View view = (View) ((WeakReference) it.next()).get();
            if (view == null || !newSetFromMap.contains(view)) {
                it.remove();
                if (view != null) {
                    arrayList3.add(view);
                }
            }
        }
        return arrayList3;
    }

    public static Activity getActivityForView(View view) {
        if (view != null) {
            View view2 = view;
            // Climbs until it reaches the content view or runs out of View parents.
            while (view2.getId() != android.R.id.content && view2.getParent() instanceof View) {
                view2 = (View) view2.getParent();
            }
            Context context = view2.getContext();
            // Unwraps ContextWrapper layers until it finds an Activity.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Fallback that looks for a content view in the view's own subtree and uses its
            // context if that is an Activity.
            view2 = view.findViewById(android.R.id.content);
            if (!(view2 == null || !(view2.getContext() instanceof Activity))) {
                return (Activity) view2.getContext();
            }
        }
        return null;
    }
}
