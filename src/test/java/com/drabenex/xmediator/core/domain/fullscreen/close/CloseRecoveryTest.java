/*
 * Robolectric tests for CloseRecovery, built with the value 100 and a timeout counter. One pause
 * and resume of the ad activity without a close event triggers the timeout once, and a second
 * pause and resume adds nothing. A Dismiss event sent right after the resume keeps the timeout
 * from firing. Each test asserts after Await.idle(400).
 */
package com.drabenex.xmediator.core.domain.fullscreen.close;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.event.FullscreenEvent;
import com.drabenex.xmediator.core.utils.CoroutineDispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CloseRecoveryTest {
    /**
     * Shared by the callback and the assertions; each test starts from zero, since JUnit makes a
     * new instance per test method.
     */
    private final AtomicInteger timeouts = new AtomicInteger();
    private CloseRecovery recovery;

    @Test
    public void adActivityResumedWithoutCloseTimesOutOnce() throws Exception {
        ActivityController<Activity> ad = showAd();
        ad.pause().resume();
        Await.idle(400);
        assertEquals(1, timeouts.get());
        ad.pause().resume();
        Await.idle(400);
        assertEquals(1, timeouts.get());
    }

    @Test
    public void dismissBeforeTheDelayCancelsTheCheck() throws Exception {
        ActivityController<Activity> ad = showAd();
        ad.pause().resume();
        recovery.onEvent(FullscreenEvent.Dismiss);
        Await.idle(400);
        assertEquals(0, timeouts.get());
    }

    private ActivityController<Activity> showAd() throws Exception {
        AppStart.launch();
        ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class).setup();
        recovery = new CloseRecovery("interstitial", 100, new CoroutineDispatchers());
        // The timeout callback must return Kotlin's Unit, so the Java lambda returns
        // Unit.INSTANCE.
        recovery.setOnTimeout(() -> {
            timeouts.incrementAndGet();
            return Unit.INSTANCE;
        });
        recovery.setActivity(ad.get());
        return ad;
    }
}
