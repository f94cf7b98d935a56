/*
 * Sends a report of the AdStateTracker state on a background task. A flush is skipped while the
 * flushing flag is set, when the handler is null, or once LockState reports shutdown. Starting a
 * flush clears everything pending on the main-looper handler, then hands the state details plus
 * snapshots of timestamp and count to a StateReportSendTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class SessionFlusher {
    public static final String LOG_TAG;
    public boolean paused;
    public int attempts;
    public boolean started;
    public int count;
    public long timestamp;
    public volatile int startCount;
    public volatile long startTime;
    public boolean finished;
    public boolean flushing;
    public boolean ready;
    public final SessionConfig config;
    public final SessionStore sessionStore;
    public final SessionListener sessionListener;
    public Handler handler;

    public SessionFlusher(SessionConfig config, SessionStore sessionStore, SessionListener sessionListener) {
        this.config = config;
        this.sessionStore = sessionStore;
        this.sessionListener = sessionListener;
        // The handler is always bound to the main looper, whichever thread constructs this object.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void flush(boolean force) {
        if (!this.flushing && this.handler != null) {
            LockState lockState = LockState.getInstance();
            boolean shutdown;
            // The shutdown flag is read under LockState's lock and acted on after the lock is
            // released.
            synchronized (lockState) {
                shutdown = lockState.shutdown;
            }
            if (!shutdown) {
                this.flushing = true;
                if (this.handler != null) {
                    // Passing null removes every callback and message pending on this handler.
                    this.handler.removeCallbacksAndMessages(null);
                }

                AdStateTracker stateTracker = this.config.stateTracker;
                JSONObject details = new JSONObject();
                try {
                    // If toJson throws, the details object is sent without that key rather than
                    // the flush being abandoned.
                    details.put(StringFog.decrypt("", ""), stateTracker.toJson());
                } catch (Exception e) {
                    // Ignore
                }

                // timestamp and count are passed as primitives, so the task gets their values as
                // of this moment.
                StateReportSendTask task = new StateReportSendTask(this, details, force, this.timestamp, this.count);
                TaskRunner.postToBackground(new RunnableWrapper(task));
            }
        }
    }

    /**
     * Stores the value in count, which the next flush passes to its task.
     */
    public final void setAttempts(int count) {
        this.count = count;
    }

    public final SessionListener getSessionListener() {
        return this.sessionListener;
    }

    public final long getFlushDelay() {
        // The delay is read from the shared FilterRegistry on each call, so it follows any config
        // change.
        return FilterRegistry.getInstance().getRequestDelay();
    }

    static {
        LOG_TAG = StringFog.decrypt("", "");
    }
}
