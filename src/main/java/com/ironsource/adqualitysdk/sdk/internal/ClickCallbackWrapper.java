/*
 * Stands in for the handler behind the SDK's view and media-player listener wrappers. Each method
 * receives a call, captures its arguments, and posts a task through
 * TaskRunner.runOrPostToBackground. That task later casts callback to the matching interface and
 * forwards the call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a view or media player callback on to the background thread, so that the wrapped
 * callback does not run on the thread that called it.
 */
public final class ClickCallbackWrapper implements TouchCallback, ClickHandler, SeekCallback, CompletionCallback, PreparedCallback, InfoCallback {
    /**
     * The object must implement each interface whose method is called on this wrapper. The cast
     * only happens when the posted task runs, so a wrong type fails there and not here.
     */
    public final Object callback;

    public ClickCallbackWrapper(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void handle(final TouchListenerWrapper wrapper, final View view, final MotionEvent event) {
        // The event is copied because the framework may reuse or recycle the original once
        // dispatch returns, before the posted task runs.
        final MotionEvent copy = MotionEvent.obtain(event);
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((TouchCallback) callback).handle(wrapper, view, copy);
            }
        });
    }

    @Override
    public final void handleClick(final ClickListenerWrapper wrapper, final View view) {
        // The wrapper and view are captured by reference and may change state before the task
        // runs.
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((ClickHandler) callback).handleClick(wrapper, view);
            }
        });
    }

    @Override
    public final void handle(final SeekListenerWrapper wrapper, final MediaPlayer mediaPlayer) {
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((SeekCallback) callback).handle(wrapper, mediaPlayer);
            }
        });
    }

    @Override
    public final void onCompletion(final CompletionListenerWrapper wrapper, final MediaPlayer mediaPlayer) {
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((CompletionCallback) callback).onCompletion(wrapper, mediaPlayer);
            }
        });
    }

    @Override
    public final void onPrepared(final PreparedListenerWrapper wrapper, final MediaPlayer mediaPlayer) {
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((PreparedCallback) callback).onPrepared(wrapper, mediaPlayer);
            }
        });
    }

    @Override
    public final void onInfo(final InfoListenerWrapper wrapper, final MediaPlayer mediaPlayer, final int what, final int extra) {
        // what and extra are ints and are captured by value, so the task sees the values from the
        // moment of the call.
        TaskRunner.runOrPostToBackground(new BaseRunnable() {
            @Override
            public void execute2() {
                ((InfoCallback) callback).onInfo(wrapper, mediaPlayer, what, extra);
            }
        });
    }
}
