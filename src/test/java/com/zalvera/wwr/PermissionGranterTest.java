/*
 * Walks PermissionGranter through a denied request, an already granted one and an unknown
 * permission code, and reads each answer from the messages sent to the game's permission callback.
 * A denied request goes through a helper fragment that waits for the activity result. A granted or
 * unknown one answers at once, without idling.
 */
package com.zalvera.wwr;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.ActivityResults;
import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionGranterTest {
    /**
     * Each answer checked here is this prefix followed by PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    private static final String ANSWER = "UnitySendMessage PermissionManager.permissionRequestCallbackInternal: ";

    @Test
    public void storagePermissionIsRequestedAndTheAnswerGoesToTheGame() throws Exception {
        Activity activity = AppStart.launch();
        // The player has not allowed storage (the start grants what the manifest asks for).
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (UnityMessages messages = new UnityMessages()) {
            // Permission code 0 is the storage permission denied just above.
            assertFalse(PermissionGranter.isPermissionGranted(activity, 0));
            PermissionGranter.grantPermission(activity, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.getFragmentManager().getFragments().size());
            // Delivers the pending activity result so the fragment can report and then remove
            // itself.
            ActivityResults.returnResult(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(messages.text().contains(ANSWER + "PERMISSION_DENIED"));
            assertEquals(0, activity.getFragmentManager().getFragments().size());

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertTrue(PermissionGranter.isPermissionGranted(activity, 0));
            PermissionGranter.grantPermission(activity, 0);
            assertTrue(messages.text().contains(ANSWER + "PERMISSION_GRANTED"));
            // An unknown permission is refused at once.
            PermissionGranter.grantPermission(activity, 7);
            // endsWith makes sure this denial is the newest message and not the earlier one.
            assertTrue(messages.text().endsWith(ANSWER + "PERMISSION_DENIED\n"));
        }
    }
}
