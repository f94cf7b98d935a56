/*
 * Records where the user last touched the screen by laying invisible overlay views over eligible
 * window roots. handleViewGroup decides whether a root gets an overlay, based on its children, its
 * window type and its activity. addOverlay creates the overlay, records it in a weak map and
 * attaches it on the main thread. handleTouchEvent copies a MotionEvent and lets TouchEventTask
 * store the position in lastTouch. start registers a TouchObserver, and stop detaches the recorded
 * overlays and unregisters the observer. The singleton's state is guarded by its own instance
 * lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Iterator;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ClickTracker {
    /**
     * Overlays are held as weak keys so that an overlay dropped from its hierarchy can be
     * collected; the values are only placeholders.
     */
    public final WeakHashMap<ViewGroup, Object> views = new WeakHashMap<>();
    public TouchObserver observer;
    public static ClickTracker instance;
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * A sentinel whose -1 coordinates and times mean that no touch has been recorded yet;
     * TouchEventTask replaces it.
     */
    public SessionData lastTouch = new SessionData(-1, -1, -1L, -1L);

    public static void handleViewGroup(ClickTracker clickTracker, ViewGroup viewGroup, OverlayLayoutListener layoutChangeListener2) {
        clickTracker.getClass();
        if (viewGroup != null) {
            try {
                // Containers holding nothing but text views are not tracked
                if (viewGroup.getChildCount() != 0) {
                    // An empty group skips this check and is tracked. The loop returns only when
                    // all children are TextViews, and it breaks at the first child of another
                    // type.
                    for (int i = 0; ; i++) {
                        if (i >= viewGroup.getChildCount()) {
                            return;
                        }
                        if (!(viewGroup.getChildAt(i) instanceof TextView)) {
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                // An exception during the child scan is logged and does not stop the view from
                // being considered.
                Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), th, null, false);
            }
            AdTypeFilter configHolder = (AdTypeFilter) FilterRegistry.getInstance();
            JSONObject config;
            synchronized (configHolder) {
                config = configHolder.settings;
            }
            // The window-type filter applies only when the settings flag is true, and a missing
            // flag reads as false.
            if (config.optBoolean(StringFog.decrypt("", ""), false)) {
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                if (layoutParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) layoutParams;
                    int type = layoutParams2.type;
                    // Skip non-touchable windows as well as toast, system alert and overlay windows
                    if ((layoutParams2.flags & 16) != 0 || type == 2005 || type == 2003 || type == 2038) {
                        return;
                    }
                }
            }
            Activity activityForView = ViewUtils.getActivityForView(viewGroup);
            // A special activity gets its overlay added directly, unless a view with the overlay
            // id already sits under the root, which keeps repeated calls from stacking overlays. A
            // landscape activity instead has an OverlayTask posted to the main looper. Any other
            // activity gets no overlay.
            if (ActivityRegistry.getInstance().isSpecialActivity(activityForView)) {
                if (viewGroup.findViewById(160766228) == null) {
                    clickTracker.addOverlay(viewGroup, layoutChangeListener2);
                }
            } else if (ActivityRegistry.getInstance().isLandscapeActivity(activityForView)) {
                new Handler(Looper.getMainLooper()).post(new OverlayTask(clickTracker, viewGroup, new OverlayCallback(clickTracker), layoutChangeListener2));
            }
        }
    }

    /**
     * Does nothing unless started. Otherwise it detaches each tracked overlay from its parent,
     * clears the map and unregisters the observer, so a later start begins fresh.
     */
    public final synchronized void stop() {
        if (this.observer != null) {
            Iterator<ViewGroup> it = this.views.keySet().iterator();
            while (it.hasNext()) {
                ViewGroup next = it.next();
                ViewParent parent = next.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(next);
                }
            }
            this.views.clear();
            ListenerRegistry.getInstance().unregister(this.observer);
            this.observer = null;
        }
    }

    /**
     * A second call while an observer exists registers nothing.
     */
    public final synchronized void start() {
        if (this.observer == null) {
            this.observer = new TouchObserver(this);
            ListenerRegistry.getInstance().register(this.observer);
        }
    }

    public final synchronized SessionData getLastTouch() {
        return this.lastTouch;
    }

    public static void handleTouchEvent(ClickTracker clickTracker, MotionEvent motionEvent) {
        clickTracker.getClass();
        try {
            // The event is copied with MotionEvent.obtain because the framework may recycle the
            // original after dispatch, while the task runs later.
            TaskRunner.runOrPostToBackground(new TouchEventTask(clickTracker, MotionEvent.obtain(motionEvent)));
        } catch (Throwable th) {
            ErrorReporter.logError(TAG, StringFog.decrypt("", ""), th, false);
        }
    }

    public static synchronized ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public final void addOverlay(ViewGroup viewGroup, OverlayLayoutListener layoutChangeListener2) {
        OverlayView overlayView = new OverlayView(this, viewGroup.getContext(), ((AdTypeFilter) FilterRegistry.getInstance()).testMode);
        // At alpha 0 the overlay is invisible but still receives touches.
        overlayView.setAlpha(0.0f);
        synchronized (this) {
            // Recorded under the instance lock so that stop can find and detach it.
            this.views.put(overlayView, new Object());
        }
        // handleViewGroup looks for this id to avoid adding a second overlay to the same root.
        overlayView.setId(160766228);
        // Attachment is posted to the main looper, because Android view-tree changes must happen
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new OverlayPost(viewGroup, overlayView, layoutChangeListener2));
    }
}
