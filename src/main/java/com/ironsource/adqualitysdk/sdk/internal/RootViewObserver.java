package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

/**
 * Told by the {@link ListenerRegistry} of each window root view attached ({@link #track}) and
 * detached ({@link #untrack}).
 */
public interface RootViewObserver {
    void track(View view);

    void untrack(View view);
}
