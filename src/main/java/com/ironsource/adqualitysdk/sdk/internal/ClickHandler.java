package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

/**
 * Told of each click on a view whose click listener the SDK wrapped.
 */
public interface ClickHandler {
    void handleClick(ClickListenerWrapper wrapper, View view);
}
