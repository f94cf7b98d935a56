package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Forgets an ad network's sessions once they are stopped.
 */
public final class SessionReleaseTask extends BaseRunnable {
    public final SessionManager manager;

    public SessionReleaseTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute2() {
        synchronized (manager) {
            manager.items.clear();
        }
    }
}
