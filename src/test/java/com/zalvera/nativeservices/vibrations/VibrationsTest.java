/*
 * Drives Vibrations through a pattern, a single pulse and a cancel, and reads each effect back
 * from the shadow of the system vibrator.
 */
package com.zalvera.nativeservices.vibrations;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import start.AppStart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VibrationsTest {
    @Test
    public void patternsOneShotsAndCancelReachTheVibrator() throws Exception {
        Activity activity = AppStart.launch();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // With a -1 repeat index and no amplitudes, the whole timing array is recorded as the
        // pattern.
        Vibrations.vibrate(new long[]{0, 100, 50, 200}, null, -1);
        assertArrayEquals(new long[]{0, 100, 50, 200}, vibrator.getPattern());
        // A one-entry timing array with an amplitude is checked as a 300 ms one-shot, not as a
        // pattern.
        Vibrations.vibrate(new long[]{300}, new int[]{128}, 2);
        assertEquals(300, vibrator.getMilliseconds());
        Vibrations.cancel();
        assertTrue(vibrator.isCancelled());
    }
}
