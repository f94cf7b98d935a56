package games.my.mrgs.ccpa.internal.privacy;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Tells the other SDKs in the app whether they may share the user's data, through the IAB US
 * privacy string that they read from the default preferences.
 */
public final class PrivacyMediator {
    public static final String KEY_US_PRIVACY = "IABUSPrivacy_String";
    private static final String OPTED_OUT = "1YYN";
    private static final String NOT_OPTED_OUT = "1YNN";

    public PrivacyMediator(Context context) {
    }

    public void preventShareData(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_US_PRIVACY, OPTED_OUT).apply();
    }

    public void allowShareData(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_US_PRIVACY, NOT_OPTED_OUT).apply();
    }
}
