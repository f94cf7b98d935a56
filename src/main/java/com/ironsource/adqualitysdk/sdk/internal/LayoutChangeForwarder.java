/*
 * Passes every layout change of the view it is registered on to ViewTracker.trackView, and logs
 * any Throwable so that it does not propagate into the layout pass.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LayoutChangeForwarder implements View.OnLayoutChangeListener {
    public final ViewTracker target;

    public LayoutChangeForwarder(ViewTracker target) {
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            target.trackView(v);
        } catch (Throwable e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }
}
