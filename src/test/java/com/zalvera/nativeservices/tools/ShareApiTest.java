/*
 * Checks that ShareApi hands plain text, in-memory bytes and a downloaded resource to the system
 * share chooser. After each share call, awaitShared waits for the next activity started on the
 * launched activity's shadow, checks that it is a chooser titled "Share", and unwraps the inner
 * send intent. The byte and resource shares are read back through the app's content provider with
 * read, so each case checks both the intent and the stored content.
 */
package com.zalvera.nativeservices.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import start.Await;
import start.AppStart;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareApiTest {
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        shadow = shadowOf(activity);
    }

    /**
     * The one-slot array lets the polling lambda keep the intent it pulled. getNextStartedActivity
     * removes each intent from the queue, so the same start is never seen twice.
     */
    private Intent awaitShared() throws Exception {
        Intent[] chooser = new Intent[1];
        assertTrue(Await.until(() -> (chooser[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        assertEquals("Share", chooser[0].getStringExtra(Intent.EXTRA_TITLE));
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private String read(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void textDataAndDownloadsAreSharedThroughTheProvider() throws Exception {
        ShareApi.shareText("Join my platoon");
        assertEquals("Join my platoon", awaitShared().getStringExtra(Intent.EXTRA_TEXT));

        ShareApi.shareData("png bytes".getBytes(StandardCharsets.UTF_8), "image/png", "My base");
        Intent data = awaitShared();
        Uri uri = data.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // Strips the last path segment, so only the provider authority and the shared/ folder are
        // compared and the generated file name may vary.
        assertEquals("content://com.zalvera.wwr.NativeServicesProvider/shared/", uri.toString().replaceAll("[^/]+$", ""));
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals("png bytes", read(uri));
        assertEquals("My base", data.getStringExtra(Intent.EXTRA_TEXT));
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The body is served as parsed JSON, so it comes back without its whitespace, as
        // {"frames":3}.
        try (LocalServer server = new LocalServer("{\"/replay.json\": {\"frames\": 3}}")) {
            ShareApi.shareResource(server.url() + "/replay.json", null);
            Intent resource = awaitShared();
            assertEquals("application/json", resource.getType());
            assertEquals("{\"frames\":3}", read(resource.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)));
        }
    }
}
