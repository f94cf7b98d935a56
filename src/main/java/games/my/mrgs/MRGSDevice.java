/*
 * Provides the device's open UDID, country and language. The UDID is a random UUID made on first
 * request and stored, so later calls and later runs return the same value.
 */
package games.my.mrgs;

import android.content.SharedPreferences;

import games.my.mrgs.utils.MRGSSharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * The device as the SDK knows it: its open UDID (made once, then kept), country and language.
 */
public final class MRGSDevice {
    private static final String PREFS = "games.my.mrgs.device";
    private static final String KEY_OPEN_UDID = "openUDID";
    private static final MRGSDevice INSTANCE = new MRGSDevice();

    public interface CallbackOpenUDID {
        void result(String openUDID);
    }

    private MRGSDevice() {
    }

    public static MRGSDevice getInstance() {
        return INSTANCE;
    }

    public void getOpenUDID(CallbackOpenUDID callback) {
        String udid;
        // The lock makes two first callers racing each other share one UUID instead of each
        // storing its own.
        synchronized (this) {
            SharedPreferences prefs = MRGSSharedPreferences.newInstance(PREFS);
            udid = prefs.getString(KEY_OPEN_UDID, null);
            if (udid == null) {
                udid = UUID.randomUUID().toString();
                // apply() persists asynchronously; the stored value is readable at once, so the
                // next call finds it.
                prefs.edit().putString(KEY_OPEN_UDID, udid).apply();
            }
        }
        // The callback runs outside the lock, on the caller's thread, before this method returns.
        callback.result(udid);
    }

    public String getCountry() {
        // Empty string when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
