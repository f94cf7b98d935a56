/*
 * Builds the app's dynamic launcher shortcuts from the "shortcuts" array in a JSON object and
 * syncs them with the system ShortcutManager on Android 7.1 and later. setup resolves each entry's
 * labels and icon through getStringByResourceId and getIconByResourceId, inherited from
 * SettingsDataInitializer. Each shortcut launches RedirectActivity with an action derived from its
 * id. Dynamic shortcuts whose ids are missing from the new list are removed before the new set is
 * added.
 */
package com.zalvera.nativeservices.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalvera.nativeservices.RedirectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationShortcuts extends SettingsDataInitializer {
    private static final String TAG = "ApplicationShortcuts";

    public static void setup(Context context, JSONObject data) {
        JSONArray shortCuts = new JSONArray();
        if(data.has("shortcuts")) {
            shortCuts = data.optJSONArray("shortcuts");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (manager != null) {
                // Manifest shortcuts count against the per-activity limit, so only the remaining
                // slots are used; with a limit of 5 and 2 manifest shortcuts, at most 3 entries
                // are read and later ones are dropped.
                int maxShortcuts = manager.getMaxShortcutCountPerActivity() - manager.getManifestShortcuts().size();

                List<String> shortcuts = new ArrayList<>();
                List<ShortcutInfo> dynShortcuts = new ArrayList<>();
                // The bound counts raw array positions, so a non-object entry inside the range
                // still uses up a slot.
                for (int i = 0; i < Math.min(shortCuts.length(), maxShortcuts); i++) {
                    JSONObject o = shortCuts.optJSONObject(i);
                    if (o != null) {
                        String id = o.optString("id");
                        // Rejects both an empty id and the literal text "null".
                        if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
                            shortcuts.add(id);
                            // Spaces are stripped and the id is uppercased, so "open settings"
                            // gives the action com.zalvera.nativeservices.shortcuts.OPENSETTINGS;
                            // Locale.US keeps the casing the same on every device locale.
                            String action = "com.zalvera.nativeservices.shortcuts." + id.replace(" ", "").toUpperCase(Locale.US);
                            ShortcutInfo.Builder pinShortcutInfo = new ShortcutInfo.Builder(context, id)
                                    .setShortLabel(getStringByResourceId(context, o.optString("shortLabel")))
                                    .setLongLabel(getStringByResourceId(context, o.optString("longLabel")))
                                    .setIntent(new Intent(action, null, context, RedirectActivity.class));
                            Icon iconRes = getIconByResourceId(context, o.optString("icon"));
                            if (iconRes != null) {
                                pinShortcutInfo.setIcon(iconRes);
                            }
                            dynShortcuts.add(pinShortcutInfo.build());
                        } else {
                            Log.e(TAG, "Failed to register shortcut with empty id");
                        }
                    }
                }

                // Only stale ids are removed, so shortcuts that are kept are replaced in place by
                // the add below rather than deleted first.
                for (ShortcutInfo s : manager.getDynamicShortcuts()) {
                    if (!shortcuts.contains(s.getId())) {
                        manager.removeDynamicShortcuts(Collections.singletonList(s.getId()));
                    }
                }

                manager.addDynamicShortcuts(dynShortcuts);
            }
        }
    }
}
