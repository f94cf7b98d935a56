/*
 * When run, checks whether initialization has to be reported as failed, and notifies the init
 * listeners with the reason.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InitCheckTask extends BaseRunnable {
    public final AdTypeFilter owner;

    public InitCheckTask(AdTypeFilter owner) {
        this.owner = owner;
    }

    @Override
    public final void execute2() {
        AdTypeFilter config = this.owner;
        NetworkMonitor connector;
        // The controller is read under the owner's lock, because other threads may replace it.
        synchronized (config) {
            connector = config.controller;
        }
        // Connectivity is checked first, so with no network the listeners get
        // NO_NETWORK_CONNECTION even if the config is not ready. CONFIG_LOAD_TIMEOUT is sent only
        // when connected but not ready, and a ready owner notifies no one.
        if (!connector.receiver.isConnected()) {
            LockState.notifyInitListeners(this.owner.callback.manager.core.initListeners, ISAdQualityInitError.NO_NETWORK_CONNECTION, StringFog.decrypt("", ""));
        } else if (!this.owner.isReady()) {
            LockState.notifyInitListeners(this.owner.callback.manager.core.initListeners, ISAdQualityInitError.CONFIG_LOAD_TIMEOUT, StringFog.decrypt("", ""));
        }

    }
}
