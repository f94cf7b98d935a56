/*
 * Lets a script function act as a touch, click, seek, completion, prepared or info callback. Each
 * callback method hands invoke its wrapper first, then the view or media player and any event
 * values. invoke merges these with the script's extra arguments in args through
 * ViewBinder.mergeArguments. It then runs the function with the stored cache, the cache's root and
 * the stored session.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

/**
 * A script function set as a view or media player callback: each call runs the function with the
 * callback's arguments, then the extra arguments the script gave.
 */
public final class CreateNode implements TouchCallback, ClickHandler, SeekCallback, CompletionCallback, PreparedCallback, InfoCallback {
    public final ViewBinder binder;
    public final ScriptFunction unit;
    public final AdCache cache;
    public final AdSession session;
    /**
     * Extra arguments the script gave when it set the callback; they are passed after the
     * callback's own arguments on each call.
     */
    public final List args;

    public CreateNode(ViewBinder binder, ScriptFunction unit, AdCache cache, AdSession session, List args) {
        this.binder = binder;
        this.unit = unit;
        this.cache = cache;
        this.session = session;
        this.args = args;
    }

    public final void invoke(Object... values) {
        try {
            unit.invokeWithArgs(cache, cache.root, session, ViewBinder.mergeArguments(binder, args, values));
        } catch (Throwable t) {
            // Any Throwable from the script is caught and logged with the function's name, so it
            // is not thrown back into the view or media player listener.
            ErrorReporter.logError(session.getDebugTag(), StringFog.decrypt("", "") + unit.name, t, false);
        }
    }

    @Override
    public final void handle(TouchListenerWrapper wrapper, View view, MotionEvent event) {
        // The two touch-related handlers share the name handle and are told apart by their
        // parameter types.
        invoke(wrapper, view, event);
    }

    @Override
    public final void handleClick(ClickListenerWrapper wrapper, View view) {
        invoke(wrapper, view);
    }

    @Override
    public final void handle(SeekListenerWrapper wrapper, MediaPlayer mediaPlayer) {
        invoke(wrapper, mediaPlayer);
    }

    @Override
    public final void onCompletion(CompletionListenerWrapper wrapper, MediaPlayer mediaPlayer) {
        invoke(wrapper, mediaPlayer);
    }

    @Override
    public final void onPrepared(PreparedListenerWrapper wrapper, MediaPlayer mediaPlayer) {
        invoke(wrapper, mediaPlayer);
    }

    @Override
    public final void onInfo(InfoListenerWrapper wrapper, MediaPlayer mediaPlayer, int what, int extra) {
        // onInfo also passes the what and extra codes, boxed as Integers, after the media player.
        invoke(wrapper, mediaPlayer, what, extra);
    }
}
