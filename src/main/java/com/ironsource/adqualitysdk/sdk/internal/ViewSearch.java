/*
 * Static view lookups whose arguments arrive as a positional list and are read with getInstanceAt
 * by index and expected type. Each method runs a single lookup and returns the first hit or a
 * boolean. The static initializer calls decrypt without keeping the results.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ViewSearch extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * getHitRect first fills the shared ViewUtils.TMP_RECT, then getGlobalVisibleRect overwrites
     * it. The result is true when any part of the view at index 0 is visible on screen.
     */
    public static boolean isViewVisible(ArrayList arrayList) {
        View view = getInstanceAt(arrayList, 0, View.class);
        Rect rect = ViewUtils.TMP_RECT;
        view.getHitRect(rect);
        return view.getGlobalVisibleRect(rect);
    }

    public static View findFirstViewOfClass(ArrayList arrayList) {
        View view = getInstanceAt(arrayList, 0, View.class);
        Class cls = getInstanceAt(arrayList, 1, Class.class);
        boolean booleanValue = getInstanceAt(arrayList, 2, Boolean.class).booleanValue();
        Rect rect = ViewUtils.TMP_RECT;
        ArrayList arrayList2 = new ArrayList();
        // Arguments are the root view, the class to match and a flag passed as the
        // descend-into-matches option. Stop-at-first is set, so the list holds at most one view.
        ViewUtils.collectMatchingViews(view, cls, null, true, booleanValue, null, null, arrayList2);
        return !arrayList2.isEmpty() ? (View) arrayList2.get(0) : null;
    }

    public static View findContentView(ArrayList arrayList) {
        Activity activity = getInstanceAt(arrayList, 0, Activity.class);
        Rect rect = ViewUtils.TMP_RECT;
        // Returns the activity's android.R.id.content view.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Optional arguments are positional, and each is read only if all earlier ones exist: index 1
     * is a view id (default -1, meaning none), index 2 a class-name prefix, and index 3 a list of
     * excluded class names. Example: [activity, 42] starts from view 42 with no prefix and an
     * empty exclusion list.
     */
    public static WebView findWebView(ArrayList arrayList) {
        Activity activity = getInstanceAt(arrayList, 0, Activity.class);
        List arrayList2 = new ArrayList();
        String str = null;
        int i = -1;
        if (arrayList.size() > 1) {
            i = getInstanceAt(arrayList, 1, Integer.class).intValue();
            if (arrayList.size() > 2) {
                str = getInstanceAt(arrayList, 2, String.class);
                if (arrayList.size() > 3) {
                    arrayList2 = getInstanceAt(arrayList, 3, List.class);
                }
            }
        }
        Rect rect = ViewUtils.TMP_RECT;
        ArrayList arrayList3 = new ArrayList();
        ViewUtils.collectFromActivity(activity, WebView.class, i, str, true, false, null, arrayList2, arrayList3);
        return (WebView) (arrayList3.size() > 0 ? (View) arrayList3.get(0) : null);
    }
}
