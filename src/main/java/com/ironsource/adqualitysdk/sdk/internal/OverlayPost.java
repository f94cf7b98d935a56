package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewGroup;

/**
 * Puts the touch overlay over the whole of a window's root view, which then needs no more watching.
 */
public final class OverlayPost extends BaseRunnable {
    public final ViewGroup viewGroup;
    public final OverlayView overlay;
    public final OverlayLayoutListener listener;

    public OverlayPost(ViewGroup viewGroup, OverlayView overlay, OverlayLayoutListener listener) {
        this.viewGroup = viewGroup;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public final void execute2() {
        if (viewGroup.findViewById(overlay.getId()) == null) {
            viewGroup.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewGroup.removeOnLayoutChangeListener(listener);
    }
}
