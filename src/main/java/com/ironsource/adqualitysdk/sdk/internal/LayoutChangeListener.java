/*
 * Forwards each layout change of a view to a script function. The listener, the view and the eight
 * new and old bounds are merged with the stored view list by ViewBinder.mergeArguments. The
 * function is then either invoked directly on the calling thread or wrapped in a ViewUpdateTask
 * and posted to the background.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for layout bounds changes on an Android view and dispatches
 * the invocation through a {@link ViewBinder}.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ViewBinder dispatcher;
    public final List views;
    public final boolean synchronous;
    public final ScriptFunction tracker;
    public final AdCache event;
    public final AdSession adapter;

    public LayoutChangeListener(ViewBinder dispatcher, ScriptFunction tracker, AdSession adapter, AdCache event, List views, boolean synchronous) {
        this.dispatcher = dispatcher;
        this.views = views;
        this.synchronous = synchronous;
        this.tracker = tracker;
        this.event = event;
        this.adapter = adapter;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // The array order is listener, view, new left/top/right/bottom and then the old four,
            // with the ints boxed.
            ArrayList args = ViewBinder.mergeArguments(this.dispatcher, this.views, new Object[]{this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
            // When synchronous is true, the function runs on the thread that delivered the layout
            // change.
            if (this.synchronous) {
                ScriptFunction tracker2 = tracker;
                tracker2.invokeWithArgs(event, event.root, adapter, args);
            } else {
                TaskRunner.runOrPostToBackground(new ViewUpdateTask(this, args));
            }
        } catch (Throwable e) {
            // Any throwable is logged with the adapter's debug tag and the function name and is
            // not rethrown, so the layout pass goes on.
            ErrorReporter.logError(this.adapter.getDebugTag(), StringFog.decrypt("", "") + this.tracker.name, e, false);
        }

    }
}
