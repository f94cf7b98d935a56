/*
 * Persists the most recently loaded rewarded ad as a JSON string in private SharedPreferences and
 * rebuilds it on demand. Each write replaces the previous value under the single key.
 */
package games.my.mrgs.ironsource.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.MRGSStringUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class Storage {

    private static final String PREF_NAME = NPStringFog.decode("");
    private static final String KEY_LAST_LOADED_REWARDED_AD = NPStringFog.decode("");

    private final Context context;

    Storage(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void writeRewardedAd(MRGSAdInfo adInfo) {
        try {
            // apply saves asynchronously. If toJson fails, the error is logged and the earlier
            // stored ad is kept.
            getPrefs().edit().putString(KEY_LAST_LOADED_REWARDED_AD, adInfo.toJson().toString()).apply();
        } catch (JSONException e) {
            MRGSLog.error(NPStringFog.decode("") + e);
        }
    }

    public MRGSAdInfo readRewardedAd() {
        // An absent key and an empty value both yield null. Malformed JSON is logged and also
        // yields null.
        String adInfoJson = getPrefs().getString(KEY_LAST_LOADED_REWARDED_AD, "");
        if (MRGSStringUtils.isEmpty(adInfoJson)) {
            return null;
        }
        try {
            return new MRGSAdInfo(new JSONObject(adInfoJson));
        } catch (JSONException e) {
            MRGSLog.error(NPStringFog.decode("") + e);
        }
        return null;
    }
}
