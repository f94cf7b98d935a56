/*
 * Fetches the OpenUDID after waiting up to a bounded time for its manager to initialize,
 * substituting "unknown" when none is available.
 */
package com.rentevex.android.internal;

import android.util.Log;

import org.OpenUDID.OpenUDID_manager;

public class OpenUDIDProxy {
    private static final String TAG = "OpenUDIDProxy";

    public static String getOpenUDID() {
        String ret = null;
        try {
            OpenUDID_manager.waitOpenUDIDInitialized(15 * 1000); // allow to get real OpenUDID
            ret = OpenUDID_manager.getOpenUDID();
            if (ret == null) {
                ret = "unknown";
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to get Open UDID", t);
        }

        // Null only when a call threw; a missing identifier yields "unknown" instead.
        return ret;
    }

}
