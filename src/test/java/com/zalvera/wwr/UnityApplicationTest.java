package com.zalvera.wwr;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.StrictMode;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivityManager;

import start.AppStart;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityApplicationTest {
    @Test
    public void appStartsThroughManifestWithObserversOnForDebuggableBuild() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
        Activity activity = AppStart.launch();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals(BlockedThreadsObserver.THREAD_NAME)));
        assertNotEquals(StrictMode.VmPolicy.LAX, StrictMode.getVmPolicy());
    }

    @Test
    public void exitInfoIsReadAndLogged() throws Exception {
        Activity activity = AppStart.launch();
        ShadowActivityManager shadow = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        shadow.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(activity.getPackageName()).setReason(ApplicationExitInfo.REASON_CRASH_NATIVE)
                .setDescription("native crash").setTimestamp(1234).build());
        UnityApplication.requestApplicationExitInfo();
        assertTrue(ShadowLog.getLogsForTag("ApplicationExitObserver").stream()
                .anyMatch(l -> l.msg.contains("reason " + ApplicationExitInfo.REASON_CRASH_NATIVE) && l.msg.contains("native crash")));
    }
}
