package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * Sends what a session holds when the app goes to the background.
 */
public final class SessionListener implements ActivityCallback {
    public final RequestSession session;

    public SessionListener(RequestSession session) {
        this.session = session;
    }

    @Override
    public final void onLastActivityStopped(Activity activity) {
        this.session.restart();
    }
}
