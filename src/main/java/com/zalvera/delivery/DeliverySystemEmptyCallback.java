package com.zalvera.delivery;

/**
 * Stands for a caller that is gone (a job redelivered after the process died, or started without
 * a callback): it drops the reports and is resolved once the job has finished.
 */
class DeliverySystemEmptyCallback implements DeliverySystemCallback {
    private volatile boolean resolved;

    @Override
    public void onProgress(long downloaded, long total, int state, int step, int stepCount) {
    }

    @Override
    public void onSuccess() {
        resolved = true;
    }

    @Override
    public void onFail(String errorMessage, int errorCode, String resourceKeys) {
        resolved = true;
    }

    @Override
    public boolean isResolved() {
        return resolved;
    }
}
