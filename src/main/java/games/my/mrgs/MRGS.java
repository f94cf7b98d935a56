/*
 * Stores string user defaults in a named SharedPreferences store that lasts between runs.
 */
package games.my.mrgs;

import android.content.SharedPreferences;

import games.my.mrgs.utils.MRGSSharedPreferences;

/**
 * SDK-wide helpers. User defaults are values that the SDK keeps between runs.
 */
public final class MRGS {
    private static final String USER_DEFAULTS = "games.my.mrgs.user_defaults";

    private MRGS() {
    }

    public static void setUserDefaults(String key, String value) {
        // apply() writes to disk asynchronously; the new value is readable at once.
        prefs().edit().putString(key, value).apply();
    }

    public static String getUserDefaults(String key) {
        // Gives null for a key never set.
        return prefs().getString(key, null);
    }

    private static SharedPreferences prefs() {
        return MRGSSharedPreferences.newInstance(USER_DEFAULTS);
    }
}
