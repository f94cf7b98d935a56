/*
 * Clears the connected flag on the receiver reached through its network-change task; unlike the
 * online task, it tells no listeners.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Marks the device offline.
 */
public final class NetworkOfflineTask extends BaseRunnable {
    public final NetworkChangeTask task;

    public NetworkOfflineTask(NetworkChangeTask task) {
        this.task = task;
    }

    @Override
    public final void execute2() {
        NetworkReceiver.setConnected(this.task.receiver, false);
    }
}
