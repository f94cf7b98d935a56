package com.ironsource.adqualitysdk.sdk.internal;

import java.util.concurrent.CountDownLatch;

/**
 * Ends the sampling window of the sensor check.
 */
public final class CountDownTask implements Runnable {
    public final CountDownLatch latch;

    public CountDownTask(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void run() {
        latch.countDown();
    }
}
