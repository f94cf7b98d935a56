/*
 * Takes the connected managers out of the controller, then stops each of them.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Stops the sessions of every connected ad network when the controller shuts down.
 */
public final class ShutdownTask extends BaseRunnable {
    public final AdQualityController controller;

    public ShutdownTask(AdQualityController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute2() {
        ArrayList connected;
        // release runs on a copy after the monitor is left, so it never runs while the
        // controller's lock is held. Pending managers are cleared without being released.
        synchronized (controller) {
            connected = new ArrayList(controller.connectedList);
            controller.connectedList.clear();
            controller.pendingList.clear();
        }
        for (Object item : connected) {
            ((SessionManager) item).release();
        }
    }
}
