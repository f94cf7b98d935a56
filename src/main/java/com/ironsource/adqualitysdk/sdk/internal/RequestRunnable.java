package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class RequestRunnable extends BaseRunnable {
    public final EventManager session;

    public RequestRunnable(EventManager session) {
        this.session = session;
    }

    @Override
    public final void execute2() {
        try {
            EventManager.flush(this.session);
        } catch (Throwable th) {
            String decrypt = StringFog.decrypt("", "");
            Logger.logErrorWithThrowable(decrypt, decrypt, StringFog.decrypt("", ""), th, null, true);
            EventManager.clearBusy(this.session);
        }
    }
}
