/*
 * Runs four independent checks on the running process and app, each adding its code to a list when
 * it fires, and returns the four flags together with that list in one NetworkStatus.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Checks of the running app: emulator build (code 10), an attached debugger (11), hook framework
 * classes (12) and a debuggable build of the app (13).
 */
public final class TamperDetector {
    /**
     * Class names to look up; finding any one of them sets the hook flag.
     */
    public static final String[] HOOK_CLASSES = {StringFog.decrypt("", ""), StringFog.decrypt("", "")};

    public final NetworkStatus collect(Context context) {
        // Codes are added in the fixed order 10, 11, 12, 13, so a debuggable app with a debugger
        // attached gives [11, 13].
        ArrayList codes = new ArrayList();
        boolean emulated = DeviceAdapterSource.matchesBuildMarkers();
        if (emulated) {
            codes.add(10);
        }
        boolean debugged = Debug.isDebuggerConnected();
        if (debugged) {
            codes.add(11);
        }
        boolean hooked = false;
        for (String name : HOOK_CLASSES) {
            // Any Throwable from the lookup counts as the class being absent, not only
            // ClassNotFoundException.
            try {
                Class.forName(name);
                hooked = true;
                // Stops at the first name found, so code 12 is added at most once.
                break;
            } catch (Throwable ignored) {
            }
        }
        if (hooked) {
            codes.add(12);
        }
        // Reads the flags of the installed app, not of the SDK.
        boolean tampered = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (tampered) {
            codes.add(13);
        }
        return new NetworkStatus(emulated, debugged, hooked, tampered, codes);
    }
}
