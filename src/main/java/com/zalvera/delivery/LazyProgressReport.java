/*
 * Throttles progress reports: onProgress forwards to the callback at most once per periodMs,
 * tagged with the fixed state, step and stepCount, while a report with done equal to total always
 * passes.
 */
package com.zalvera.delivery;

class LazyProgressReport implements ProgressListener {
    private DeliverySystemCallback progressCallback;
    private int periodMs;
    private long lastProgressReport;
    private int state;
    private int step;
    private int stepCount;

    public LazyProgressReport(int periodMs, DeliverySystemCallback progressCallback, int state, int step, int stepCount) {
        this.periodMs = periodMs;
        // Starting from construction time, the first partial report waits a full period.
        this.lastProgressReport = System.currentTimeMillis();
        this.progressCallback = progressCallback;
        this.state = state;
        this.step = step;
        this.stepCount = stepCount;
    }

    @Override
    public void onProgress(long done, long total) {
        if (progressCallback == null) {
            return;
        }

        long progressTime = System.currentTimeMillis();
        // With periodMs 500 and the last report at t=1000, 40 of 100 at t=1300 is dropped, at
        // t=1600 it is sent, and 100 of 100 is sent at any time.
        if (progressTime - lastProgressReport < periodMs && done != total) {
            return;
        }

        progressCallback.onProgress(done, total, state, step, stepCount);
        lastProgressReport = progressTime;
    }
}
