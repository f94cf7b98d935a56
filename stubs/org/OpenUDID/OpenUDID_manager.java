// Stand-in for the OpenUDID library's manager (no Maven artifact): sync(Context) reads the app's
// OpenUDID from its preferences or makes a random one and keeps it there; until a sync has run
// there is none.
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OpenUDID_manager {
    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";
    private static final CountDownLatch initialized = new CountDownLatch(1);
    private static volatile String openUDID;

    public static synchronized void sync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString(PREF_KEY, null);
        if (id == null) {
            id = new BigInteger(64, new SecureRandom()).toString(16);
            preferences.edit().putString(PREF_KEY, id).apply();
        }
        openUDID = id;
        initialized.countDown();
    }

    /** Waits up to the given time for a sync; true once there is an id. */
    public static boolean waitOpenUDIDInitialized(long timeoutMs) throws InterruptedException {
        return initialized.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
