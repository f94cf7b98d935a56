package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of each touch on a view whose touch listener the SDK wrapped.
 */
public interface TouchCallback {
    void handle(TouchListenerWrapper wrapper, View view, MotionEvent event);
}
