/*
 * Adds duration, count-delta and force fields to a state report and sends it through the event
 * logger, unless the SDK has shut down. Duration and count are measured against the owner's
 * startTime and startCount.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class StateReportSendTask extends BaseRunnable {
    public final SessionFlusher owner;
    public final JSONObject payload;
    public final boolean force;
    public final long timestamp;
    public final int count;

    public StateReportSendTask(SessionFlusher owner, JSONObject payload, boolean arg, long timestamp, int count) {
        this.owner = owner;
        this.payload = payload;
        this.force = arg;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void execute2() {
        SessionFlusher owner = this.owner;
        JSONObject details = this.payload;
        boolean remote = this.force;
        long endTime = this.timestamp;
        int endCount = this.count;
        
        // Check shutdown state
        LockState lockState = LockState.getInstance();
        boolean shutdown;
        // The shutdown flag is read under the LockState lock; after shutdown nothing is added and
        // nothing is sent.
        synchronized (lockState) {
            shutdown = lockState.shutdown;
        }
        if (!shutdown) {
            try {
                // Add duration if we have valid timestamps
                if (owner.startTime > 0L && endTime > 0L) {
                    details.put(
                            StringFog.decrypt("", ""),
                            endTime - owner.startTime);
                }

                // Add count difference if we have valid counts
                if (owner.startCount > 0 && endCount > 0) {
                    details.put(
                            StringFog.decrypt("", ""),
                            endCount - owner.startCount);
                }

                details.put(StringFog.decrypt("", ""), remote);
                
            } catch (Exception e) {
                String tag = SessionFlusher.LOG_TAG;
                Logger.logErrorWithThrowable(tag, tag,
                        StringFog.decrypt("", ""),
                        e, null, false);
            }

            // The event logger is reached through the session store chain, which leads back to the
            // LockState of the start that created the tracker.
            owner.sessionStore.config.stateTracker.config.manager.core.eventLogger.send(
                    StringFog.decrypt("", ""),
                    details);
        }
    }
}
