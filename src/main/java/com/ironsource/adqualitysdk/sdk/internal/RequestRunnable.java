/*
 * Flushes the session as a BaseRunnable task. If the flush throws, it logs the throwable and
 * clears the session's busy state so later flushes are not blocked.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class RequestRunnable extends BaseRunnable {
    public final RequestSession session;

    public RequestRunnable(RequestSession session) {
        this.session = session;
    }

    @Override
    public final void execute2() {
        try {
            RequestSession.flush(this.session);
        } catch (Throwable th) {
            String decrypt = StringFog.decrypt("", "");
            Logger.logErrorWithThrowable(decrypt, decrypt, StringFog.decrypt("", ""), th, null, true);
            RequestSession.clearBusy(this.session);
        }
    }
}
