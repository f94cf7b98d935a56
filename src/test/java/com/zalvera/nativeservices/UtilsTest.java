/*
 * Exercises the Utils bridge that the game calls. It covers session, disk and memory reports as
 * JSON, the launch intent as a flat array, and JSON to Bundle conversion. It also covers actions
 * on the current activity (toast, settings screen, mail, review, update), the preferences files,
 * and errors sent to Unity. Several calls need UnityPlayer.currentActivity, and clearing it shows
 * their answer when there is none. Idling the main looper runs work posted to the UI thread.
 */
package com.zalvera.nativeservices;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    @Test
    public void sessionInfoDescribesTheRunningApp() throws Exception {
        JSONObject info = new JSONObject(Utils.getSessionInfo());
        assertTrue(info.getLong("startTime") > 0);
        // The emulated device reports a mobile network.
        assertEquals("mobile", info.getString("networkType"));
        JSONObject metrics = info.getJSONObject("displayMetrics");
        assertTrue(metrics.getInt("width") > 0);
        assertEquals(metrics.getInt("width"), metrics.getJSONObject("safeInset").getInt("width"));
    }

    @Test
    public void launchIntentIsFlattenedToKeysAndValues() {
        // Flattened in pairs: action, then launchUri from the data, then the extras; the extra
        // with an empty key is dropped.
        activity.setIntent(new Intent("open", Uri.parse("wwr://duel")).putExtra("push", "7").putExtra("", "skipped"));
        assertEquals(Arrays.asList("action", "open", "launchUri", "wwr://duel", "push", "7"),
                Arrays.asList(Utils.getLaunchIntent()));
        UnityPlayer.currentActivity = null;
        assertNull(Utils.getLaunchIntent());
    }

    @Test
    public void jsonToBundleKeepsScalarsAndDropsTheRest() {
        // Seven keys go in: 5000000000 exceeds int range so it stays a long, while object o and
        // null n are dropped, leaving five.
        Bundle bundle = Utils.jsonToBundle("{\"s\":\"a\",\"b\":true,\"i\":3,\"l\":5000000000,\"d\":1.5,\"o\":{},\"n\":null}");
        assertEquals("a", bundle.getString("s"));
        assertTrue(bundle.getBoolean("b"));
        assertEquals(3, bundle.getInt("i"));
        assertEquals(5000000000L, bundle.getLong("l"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertEquals(5, bundle.size());
        // Empty input gives null, but text that is not JSON gives an empty Bundle.
        assertNull(Utils.jsonToBundle(""));
        assertTrue(Utils.jsonToBundle("not json").isEmpty());
    }

    @Test
    public void toastNotificationSettingsAndEmailReachTheActivity() {
        Utils.showToast("hi");
        Utils.showNotificationSettings();
        Utils.sendEMail("a@b.c", "s", "m");
        // Runs posted work so that the toast and both activity starts are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // The mail chooser comes out first even though the settings call was made first; its inner
        // intent carries the mailto address and the body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:a@b.c"), email.getData());
        assertEquals("m", email.getStringExtra(Intent.EXTRA_TEXT));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void reviewAndUpdateAnswerTheGame() throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        Utils.requestReview(answers::add);
        Utils.requestUpdate(answers::add);
        UnityPlayer.currentActivity = null;
        Utils.requestReview(answers::add);
        // Review succeeds, update with none offered answers Success false without Error, and
        // review with no activity answers "Activity not found".
        assertTrue(answers.get(0).getBoolean("Success"));
        assertFalse(answers.get(1).getBoolean("Success"));
        assertFalse(answers.get(1).has("Error"));
        assertEquals("Activity not found", answers.get(2).getString("Error"));
    }

    @Test
    public void anOfferedUpdateRunsTheImmediateFlowAndAnswersItsResult() throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        try {
            // offerUpdate makes the next request see an update whose flow ends with the given
            // result; the finally block resets it with null for later tests.
            AppUpdateManager.offerUpdate(Activity.RESULT_OK);
            Utils.requestUpdate(answers::add);
            AppUpdateManager.offerUpdate(Activity.RESULT_CANCELED);
            Utils.requestUpdate(answers::add);
        } finally {
            AppUpdateManager.offerUpdate(null);
        }
        assertTrue(answers.get(0).getBoolean("Success"));
        // RESULT_CANCELED is 0, which is the status in the error text.
        assertEquals("Update failed with status 0", answers.get(1).getString("Error"));
    }

    @Test
    public void diskAndMemoryAreReported() throws Exception {
        // 100 blocks, 40 free and 40 available for both dirs, so either path gives 40 blocks of
        // the shadow's default 4096 bytes, 163840 in all.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 100, 40, 40);
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 40, 40);
        assertEquals(40L * 4096, Utils.getFreeDiskSpace());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 300;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        JSONObject info = new JSONObject(Utils.getMemoryInfo());
        // used is total minus available: 1000 - 300 = 700.
        assertEquals(700, info.getLong("used"));
    }

    @Test
    public void preferencesAndNotificationTimeShareTheDefaultFile() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("com.zalvera.nativeservices.notification_show_time", 42).commit();
        // Utils reads the same default file that PreferenceManager wrote, and
        // getNotificationShowTime reads this key from it.
        assertEquals(42, Utils.getDefaultSharedPreferences(activity).getLong("com.zalvera.nativeservices.notification_show_time", 0));
        assertEquals(42, Utils.getNotificationShowTime());
        Utils.getUnitySharedPreferences(activity).edit().putString("k", "v").commit();
        // Unity's prefs are the file named by the package name plus ".v2.playerprefs".
        assertEquals("v", activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", 0).getString("k", null));
    }

    @Test
    public void metaValueAndSettingsAsset() throws Exception {
        assertNull(Utils.getMetaValue("absent"));
        // The settings asset holds a shortcuts entry; an absent asset name gives null.
        assertTrue(Utils.getSettingsObject(activity).has("shortcuts"));
        assertNull(Utils.getJsonObject(activity, "absent"));
    }

    @Test
    public void pointerCaptureIconAndRefreshRateUseTheGameSurface() throws Exception {
        List<String> motions = new ArrayList<>();
        // Pointer capture and pointer icon -1 both report true, and the emulated display's rate
        // reads 60.
        assertTrue(Utils.setPointerCapture(true, (x, y, primary, secondary) -> motions.add(x + "," + y)));
        assertTrue(Utils.setPointerIcon(-1));
        assertEquals(60, new JSONObject(Utils.getCurrentDisplayRefreshRate(activity)).getInt("Current"));
    }

    @Test
    public void errorsGoToTheGame() {
        try (UnityMessages messages = new UnityMessages()) {
            // {0} is replaced by the first argument, and the text goes to NativeServices.OnError.
            Utils.logE("failed {0}", "x");
            assertTrue(messages.text().contains("UnitySendMessage NativeServices.OnError: failed x"));
        }
    }
}
