/*
 * Keeps the CCPA state between runs in a private preferences file. It holds three values: whether
 * the user is under CCPA, the user's sharing preference, and whether external SDKs were disabled.
 * Reads give false, 0 and false when nothing is stored. Writes use apply, so they reach disk later
 * but are seen at once by reads on the same preferences. clear removes all three together.
 */
package games.my.mrgs.ccpa.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The CCPA state kept between runs.
 */
final class MRGSCCPAState {
    private static final String PREFS = "games.my.mrgs.ccpa";
    private static final String KEY_UNDER_CCPA = "underCCPA";
    private static final String KEY_PREFERENCE = "preference";
    private static final String KEY_DISABLED_EXTERNAL_SDKS = "disabledExternalSDKs";

    private final SharedPreferences prefs;

    MRGSCCPAState(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    boolean isUnderCCPA() {
        return prefs.getBoolean(KEY_UNDER_CCPA, false);
    }

    void setUnderCCPA(boolean underCCPA) {
        prefs.edit().putBoolean(KEY_UNDER_CCPA, underCCPA).apply();
    }

    int getCCPAPreference() {
        return prefs.getInt(KEY_PREFERENCE, 0);
    }

    void setCCPAPreference(int preference) {
        prefs.edit().putInt(KEY_PREFERENCE, preference).apply();
    }

    boolean hasDisabledExternalSDKs() {
        return prefs.getBoolean(KEY_DISABLED_EXTERNAL_SDKS, false);
    }

    void setDisabledExternalSDKs(boolean disabled) {
        prefs.edit().putBoolean(KEY_DISABLED_EXTERNAL_SDKS, disabled).apply();
    }

    void clear() {
        prefs.edit().clear().apply();
    }
}
