/*
 * Runs a copied MotionEvent through a bounds check and turns it into a SessionData holding rounded
 * raw screen coordinates, wall-clock time and elapsed time. The result is stored as the
 * ClickTracker's last touch. Points outside the screen bounds are logged and dropped.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

public final class TouchEventTask extends BaseRunnable {
    public final ClickTracker owner;
    public final MotionEvent ev;

    public TouchEventTask(ClickTracker clickTracker, MotionEvent motionEvent) {
        this.owner = clickTracker;
        this.ev = motionEvent;
    }

    @Override
    public final void execute2() {
        try {
            int round = Math.round(this.ev.getRawX());
            int round2 = Math.round(this.ev.getRawY());
            // The bounds include the width and height themselves. On a 1080 by 2400 screen, (1080,
            // 2400) is kept, while (-1, 5) or (1081, 0) is rejected. Missing keys read as 0.
            if (round < 0 || round2 < 0 || round > JsonUtils.copyAndStrip(DeviceStatusInfo.getScreenInfo(), false).optInt(DeviceStatusInfo.widthKey) || round2 > JsonUtils.copyAndStrip(DeviceStatusInfo.getScreenInfo(), false).optInt(DeviceStatusInfo.heightKey)) {
                Logger.logError(StringFog.decrypt("", ""), StringFog.decrypt("", "") + round + StringFog.decrypt("", "") + round2 + StringFog.decrypt("", ""));
                return;
            }
            // Both clocks are captured: the calendar time, and elapsedRealtime, which does not
            // jump when the wall clock is changed.
            SessionData sessionData = new SessionData(round, round2, Calendar.getInstance().getTimeInMillis(), SystemClock.elapsedRealtime());
            ClickTracker clickTracker = this.owner;
            // Replaced under the tracker's lock, matching the synchronized getLastTouch.
            synchronized (clickTracker) {
                clickTracker.lastTouch = sessionData;
            }
        } catch (Throwable th) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), th, false);
        }
    }
}
