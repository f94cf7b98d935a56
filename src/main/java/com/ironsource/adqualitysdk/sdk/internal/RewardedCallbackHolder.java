/*
 * Sends each event-handler call to two handlers. The main handler runs at once on the calling
 * thread. The background handler gets the same arguments in a task posted through
 * TaskRunner.postToBackground. The main call comes first, so if it throws, the background task is
 * never posted. Arguments are captured as final references, so the background handler sees any
 * change made to a mutable argument such as the eventSpec before its task runs.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import org.json.JSONObject;

/**
 * A tracker's event handler for a session: hands each event to the session's main-thread handler
 * at once and to its background handler on the background thread.
 */
public final class RewardedCallbackHolder implements EventHandler {
    public final AdSession session;
    /**
     * Called inline, before the background task is queued.
     */
    public final EventHandler mainHandler;
    /**
     * Called only when the posted task runs, so it may see later state than the main handler saw.
     */
    public final EventHandler backgroundHandler;

    public RewardedCallbackHolder(AdSession session, EventHandler mainHandler, EventHandler backgroundHandler) {
        this.session = session;
        this.mainHandler = mainHandler;
        this.backgroundHandler = backgroundHandler;
    }

    @Override
    public final void reportEvent(final JSONObject eventSpec, final View view, final Object context) {
        // An exception here goes to the caller and skips the background post below.
        mainHandler.reportEvent(eventSpec, view, context);
        // The method returns without waiting for this task to run.
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportEvent(eventSpec, view, context);
            }
        });
    }

    @Override
    public final void reportClick(final JSONObject eventSpec, final View view, final Object context) {
        mainHandler.reportClick(eventSpec, view, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportClick(eventSpec, view, context);
            }
        });
    }

    @Override
    public final void reportView(final JSONObject eventSpec, final View view, final Object context) {
        mainHandler.reportView(eventSpec, view, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportView(eventSpec, view, context);
            }
        });
    }

    @Override
    public final void reportEventWithFormat(final JSONObject eventSpec, final View view, final BridgeCallback callback, final Object context) {
        // Both handlers get the same callback object, one on the calling thread and one on the
        // background thread.
        mainHandler.reportEventWithFormat(eventSpec, view, callback, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportEventWithFormat(eventSpec, view, callback, context);
            }
        });
    }

    @Override
    public final void reportAdEvent(final JSONObject eventSpec, final View view, final BridgeCallback callback, final Object context) {
        // Same order as reportEvent: inline first, then queued, with the callback shared by both
        // handlers.
        mainHandler.reportAdEvent(eventSpec, view, callback, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportAdEvent(eventSpec, view, callback, context);
            }
        });
    }

    @Override
    public final void reportEventSimple(final JSONObject eventSpec, final View view, final Object context) {
        mainHandler.reportEventSimple(eventSpec, view, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportEventSimple(eventSpec, view, context);
            }
        });
    }

    @Override
    public final void reportEventDefault(final JSONObject eventSpec, final View view, final Object context) {
        mainHandler.reportEventDefault(eventSpec, view, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportEventDefault(eventSpec, view, context);
            }
        });
    }

    @Override
    public final void reportEventWithAction(final JSONObject eventSpec, final View view, final BridgeEventHandler eventHandler, final Object context) {
        // The same eventHandler instance goes to both handlers, so it must tolerate being used
        // from both threads.
        mainHandler.reportEventWithAction(eventSpec, view, eventHandler, context);
        TaskRunner.postToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                backgroundHandler.reportEventWithAction(eventSpec, view, eventHandler, context);
            }
        });
    }
}
