package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Marks the device online and tells the receiver's listeners.
 */
public final class ConnectedTask extends BaseRunnable {
    public final NetworkChangeTask task;

    public ConnectedTask(NetworkChangeTask task) {
        this.task = task;
    }

    @Override
    public final void execute2() {
        NetworkReceiver.setConnected(this.task.receiver, true);
        this.task.receiver.notifyListeners();
    }
}
