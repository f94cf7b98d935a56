package com.rentevex.android;

import android.util.Log;

import org.json.JSONObject;

public final class RenteVex {
    private static final String TAG = "RenteVex";

    private RenteVex() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * Records an SDK event with its parameters in the log.
     */
    public static void trackEvent(String name, JSONObject params) {
        Log.i(TAG, "Event " + name + ": " + params);
    }
}
