/*
 * Exercises app shortcuts: launching the app creates the dynamic shortcuts from the settings
 * asset, and a shortcut's intent passes through RedirectActivity to UnityPlayerActivity with its
 * action kept. Calling setup again replaces the whole list.
 */
package com.zalvera.nativeservices.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.unity3d.player.UnityPlayerActivity;
import com.zalvera.nativeservices.RedirectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationShortcutsTest {
    @Test
    public void theStartPutsTheSettingsShortcutsInPlaceAndTheyOpenTheGameWithTheirAction() throws Exception {
        Activity activity = AppStart.launch();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        // Exactly one shortcut exists after launch: id "daily bonus", with "Rewards" as both the
        // short and the long label.
        assertEquals(1, manager.getDynamicShortcuts().size());
        ShortcutInfo shortcut = manager.getDynamicShortcuts().get(0);
        assertEquals("daily bonus", shortcut.getId());
        assertEquals("Rewards", shortcut.getShortLabel().toString());
        assertEquals("Rewards", shortcut.getLongLabel().toString());
        Intent intent = shortcut.getIntent();
        assertEquals("com.zalvera.nativeservices.shortcuts.DAILYBONUS", intent.getAction());

        // setup runs the create-start-resume cycle, during which RedirectActivity starts the game
        // with the same action and finishes itself.
        Activity redirect = Robolectric.buildActivity(RedirectActivity.class, intent).setup().get();
        Intent started = shadowOf(redirect).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(intent.getAction(), started.getAction());
        assertTrue(redirect.isFinishing());

        // An entry without an id is refused, and the shortcuts no longer listed are removed.
        ApplicationShortcuts.setup(activity, new JSONObject("{\"shortcuts\": [{\"id\": null}]}"));
        assertEquals(Collections.emptyList(), manager.getDynamicShortcuts());
    }
}
