/*
 * Bridges Android view attach and detach events to script functions. Each event merges the stored
 * arguments with this listener and the view through ViewBinder.mergeArguments. The matching
 * function then runs either at once, on the thread that delivered the event, or through a
 * ViewAttachTask handed to TaskRunner, as the synchronous flag decides. Failures are logged with
 * the session's debug tag and the function's name and are not rethrown to the view system.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final ViewBinder invoker;
    public final ScriptFunction attachCallback;
    public final ScriptFunction detachCallback;
    public final List args;
    public final boolean synchronous;
    public final AdCache cache;
    public final AdSession session;

    public ViewAttachListener(ViewBinder invoker, ScriptFunction attachCallback,
                              ScriptFunction detachCallback, List args, boolean synchronous,
                              AdCache cache, AdSession session) {
        this.invoker = invoker;
        this.attachCallback = attachCallback;
        this.detachCallback = detachCallback;
        this.args = args;
        this.synchronous = synchronous;
        this.cache = cache;
        this.session = session;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        dispatchEvent(this.attachCallback, view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        dispatchEvent(this.detachCallback, view);
    }

    public final void dispatchEvent(final ScriptFunction unit, final View view) {

        try {
            // This listener and the view are supplied as the extra arguments, in that order within
            // the array; mergeArguments decides where they go relative to args.
            final ArrayList merged = ViewBinder.mergeArguments(this.invoker,
                    this.args, new Object[]{this, view});

            if (this.synchronous) {
                // Synchronous mode passes the cache's root along with the cache and session.
                unit.invokeWithArgs(this.cache, this.cache.root, this.session, merged);
            } else {
                // Asynchronous mode hands the function and the already merged arguments to a
                // ViewAttachTask, so the merge happens on this thread either way.
                TaskRunner.runOrPostToBackground(new ViewAttachTask(this, unit, merged));
            }
        } catch (Throwable t) {
            ErrorReporter.logError(this.session.getDebugTag(),
                    StringFog.decrypt("", "") +
                            unit.name, t, false);
        }
    }

}
