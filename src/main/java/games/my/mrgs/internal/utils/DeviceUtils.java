package games.my.mrgs.internal.utils;

import games.my.mrgs.MRGS;

public final class DeviceUtils {
    /**
     * User-defaults key under which the store code of the Play store's country is kept.
     */
    public static final String KEY_GOOGLE_COUNTRY_CODE = "billing.google.country_code";

    private DeviceUtils() {
    }

    /**
     * The Play store's country code as last received, or null.
     */
    public static String getGPStoreCountryCode() {
        return MRGS.getUserDefaults(KEY_GOOGLE_COUNTRY_CODE);
    }
}
