/*
 * Checks that the manifest's application class starts, that launching sets the UnityPlayer's
 * current activity, and that a debuggable build starts the blocked-threads watcher thread and
 * installs a strict VM policy.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.os.StrictMode;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnityApplicationTest {
    @Test
    public void appStartsThroughManifestWithObserversOnForDebuggableBuild() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
        Activity activity = AppStart.launch();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals(BlockedThreadsObserver.THREAD_NAME)));
        // Any VM policy other than LAX shows that strict-mode checks were turned on.
        assertNotEquals(StrictMode.VmPolicy.LAX, StrictMode.getVmPolicy());
    }
}
