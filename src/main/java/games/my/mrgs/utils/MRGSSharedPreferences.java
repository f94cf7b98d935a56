/*
 * Opens the named SharedPreferences file in private mode through the SDK's app context, so callers
 * need no Context.
 */
package games.my.mrgs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;

public final class MRGSSharedPreferences {
    private MRGSSharedPreferences() {
    }

    public static SharedPreferences newInstance(String name) {
        return MRGService.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
