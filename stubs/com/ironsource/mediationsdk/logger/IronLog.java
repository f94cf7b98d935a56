// Stand-in for the ironSource mediation SDK's logger: lines go to the Android log under the
// logger's name.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void verbose(String message) {
        Log.v("IronSource", name() + ": " + message);
    }
}
