/*
 * When run through BaseRunnable's execute2, first asks the parent's RequestSession to reschedule
 * with false, then invokes the parent's callback if one is set. Any exception from the callback is
 * logged through ErrorReporter rather than propagated.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ChartboostCallbackTask extends BaseRunnable {
    public final JsonCallback parent;

    public ChartboostCallbackTask(JsonCallback father) {
        this.parent = father;
    }

    @Override
    public final void execute2() {
        RequestSession session = this.parent.session;
        // The reschedule happens before the null check, so it occurs even when no callback is set.
        session.reschedule(false);
        Callback localCallback = this.parent.callback;
        if (localCallback != null) {
            try {
                localCallback.invoke();
            } catch (Exception exception) {
                ErrorReporter.logWithFlags(StringFog.decrypt("", ""),
                        StringFog.decrypt("", ""), exception, false, false, true);
            }
        }
    }
}
