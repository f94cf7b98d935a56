/*
 * Finds and tracks the first descendant, at any depth, whose class is or extends a configured
 * target class inside the views it is given. applyConfig resolves that class by name, and only
 * registers the tracker with ListenerRegistry if the class resolves. track records each newly
 * found child once in trackedViews and passes it to trackViewWithTag, tagged with its hash code in
 * hex. When the target is absent but a child class prefix is configured, the tracker waits as a
 * layout listener on a prefix-matched descendant, and onLayoutChange repeats the search. untrack
 * reports a child only if it was recorded.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ChildViewTracker extends AbstractViewTracker implements RootViewObserver, View.OnLayoutChangeListener {
    public static final String LOG_TAG = StringFog.decrypt("", "");
    public Class targetClass;
    /**
     * Weak keys let detached views be garbage collected, and Boolean.TRUE is only a presence
     * marker; track and onLayoutChange both check it so a child is never passed to
     * trackViewWithTag twice.
     */
    public final WeakHashMap trackedViews = new WeakHashMap();
    public ChildViewTrackerConfig config = new ChildViewTrackerConfig();

    public ChildViewTracker(JSONObject jsonObject) {
        super(null);
        applyConfig(jsonObject);
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        try {
            // The view here is the prefix-matched descendant that track attached this listener to,
            // so the search covers only that view's descendants.
            View findChildOfClass = findChildOfClass(view, this.targetClass);
            if (findChildOfClass != null) {
                if (!this.trackedViews.containsKey(findChildOfClass)) {
                    this.trackedViews.put(findChildOfClass, Boolean.TRUE);
                    trackViewWithTag(new JSONObject(), (Object) findChildOfClass, Integer.toHexString(findChildOfClass.hashCode()));
                }
                // The listener stays attached through every layout pass until a target appears,
                // and is removed even if that target was already recorded.
                view.removeOnLayoutChangeListener(this);
            }
        } catch (Throwable th) {
            // Errors are logged and swallowed, so a failure here never reaches the framework's
            // layout dispatch.
            ErrorReporter.logError(LOG_TAG, StringFog.decrypt("", ""), th, false);
        }
    }

    /**
     * Depth-first pre-order search that tests each child before its subtree, and never tests the
     * starting view itself. Example: with children A (whose subtree holds match B) and C (a
     * match), it returns B, because A's subtree is searched before C. A non-ViewGroup returns
     * null.
     */
    public static View findChildByClassPrefix(View view, String str) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt.getClass().getName().startsWith(str)) {
                    return childAt;
                }
                View findChildByClassPrefix = findChildByClassPrefix(childAt, str);
                if (findChildByClassPrefix != null) {
                    return findChildByClassPrefix;
                }
            }
        }
        return null;
    }

    @Override
    public final void collectViews(Object obj, ArrayList arrayList) {
        View view = (View) obj;
        Class cls = WebView.class;
        ChildViewTrackerConfig childViewTrackerConfig = this.config;
        // The stop-at-first flag is true, so at most one WebView is added: the first one whose
        // class name starts with classPrefix and is not in the excluded names.
        ViewUtils.collectMatchingViews(view, cls, childViewTrackerConfig.classPrefix, true, false, null, childViewTrackerConfig.excludedClassNames, arrayList);
    }

    @Override
    public final WebViewTracker createState() {
        return new ChildWebViewTracker();
    }

    @Override
    public final EventHandler createOptions() {
        return this;
    }

    /**
     * The same config object becomes both the inherited options and config. If Class.forName
     * fails, only a debug log is written, targetClass keeps its previous value and the tracker is
     * not registered.
     */
    public final void applyConfig(JSONObject jsonObject) {
        ChildViewTrackerConfig childViewTrackerConfig = new ChildViewTrackerConfig(jsonObject);
        this.options = childViewTrackerConfig;
        this.config = childViewTrackerConfig;
        try {
            this.targetClass = Class.forName(this.config.targetClassName);
            ListenerRegistry.getInstance().register(this);
        } catch (ClassNotFoundException e) {
            Logger.logDebug(LOG_TAG, StringFog.decrypt("", "") + this.config.targetClassName + StringFog.decrypt("", "") + e.getLocalizedMessage());
        }
    }

    @Override
    public final View findViewFor(Object obj) {
        return (View) obj;
    }

    @Override
    public final void untrack(View view) {
        View findChildOfClass = findChildOfClass(view, this.targetClass);
        if (findChildOfClass != null) {
            // reportTracking runs only when the child was present in trackedViews, so untracking
            // an unrecorded view reports nothing.
            if (this.trackedViews.remove(findChildOfClass) != null) {
                reportTracking(findChildOfClass);
            }
        }
    }

    @Override
    public final void track(View view) {
        View findChildOfClass = findChildOfClass(view, this.targetClass);
        if (findChildOfClass != null) {
            if (!this.trackedViews.containsKey(findChildOfClass)) {
                this.trackedViews.put(findChildOfClass, Boolean.TRUE);
                trackViewWithTag(new JSONObject(), (Object) findChildOfClass, Integer.toHexString(findChildOfClass.hashCode()));
            }
        } else if (!TextUtils.isEmpty(this.config.childClassPrefix)) {
            findChildOfClass = findChildByClassPrefix(view, this.config.childClassPrefix);
            if (findChildOfClass != null) {
                findChildOfClass.addOnLayoutChangeListener(this);
            }
        }
    }

    /**
     * Same traversal order as findChildByClassPrefix, but it matches with isAssignableFrom, so
     * subclasses of the target count too.
     */
    public static View findChildOfClass(View view, Class cls) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            View childAt;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                childAt = viewGroup.getChildAt(i);
                if (cls.isAssignableFrom(childAt.getClass())) {
                    return childAt;
                }
                View findChildOfClass = findChildOfClass(childAt, cls);
                if (findChildOfClass != null) {
                    return findChildOfClass;
                }
            }
        }
        return null;
    }
}
