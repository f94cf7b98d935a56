package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

/**
 * Told by the {@link EventBus} of each window root view the app adds or removes.
 */
public interface RootViewListener {
    void onRootViewAdded(View view);

    void onRootViewRemoved(View view);
}
