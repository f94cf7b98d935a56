package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InitCheckTask extends BaseRunnable {
    public final SdkConfig owner;

    public InitCheckTask(SdkConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void execute2() {
        SdkConfig config = this.owner;
        NetworkController connector;
        synchronized (config) {
            connector = config.controller;
        }
        if (!connector.receiver.isConnected()) {
            InitResultNotifier.notifyInitFailed(this.owner.callback.manager.notifier.initListener, ISAdQualityInitError.NO_NETWORK_CONNECTION, StringFog.decrypt("", ""));
        } else if (!this.owner.isReady()) {
            InitResultNotifier.notifyInitFailed(this.owner.callback.manager.notifier.initListener, ISAdQualityInitError.CONFIG_LOAD_TIMEOUT, StringFog.decrypt("", ""));
        }

    }
}
