/*
 * Stores per-conversation metadata and tags in private shared preferences, and waits for the
 * Helpshift classes to become available before starting HelpshiftApi. setMetadataForConversation
 * writes the JSON that HelpshiftApi reads back when Helpshift asks for metadata.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpshiftUtils {

    private static final String TAG = "HelpshiftUtils";
    private static final String PREFERENCES_NAME = "com.zalvera.helpshift.PREFERENCES";
    static final String PREFERENCES_METADATA_KEY = "HelpshiftConversationMetadata";
    static final String PREFERENCES_METATAGS_KEY = "HelpshiftConversationMetaTags";
    private static final int INITIALIZE_PERIOD = 2000;

    /**
     * Remaining polling budget in milliseconds. It is static and never reset, so a second
     * initialize call only gets what is left.
     */
    private static int initializeWaitTime = 90000;

    private HelpshiftUtils() {
        throw new UnsupportedOperationException("Only static usage");
    }

    static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void initialize(final Activity activity) {
        // Poll until the Helpshift classes are loaded or the wait time runs out
        activity.findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Class.forName throws when the class cannot be found, so the catch is the
                    // still-loading path, and the return here starts HelpshiftApi and ends
                    // polling.
                    if (Class.forName("com.helpshift.Helpshift") != null) {
                        Log.d(TAG, "Helpshift dex loaded. Initializing");
                        HelpshiftApi.initialize(activity);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    Log.d(TAG, "Helpshift dex not loaded yet, still waiting");
                }
                // The first check runs at once and then one runs every 2000 ms. Starting from
                // 90000 ms, the 45th failed check brings the budget to 0 and polling stops.
                initializeWaitTime -= INITIALIZE_PERIOD;
                if (initializeWaitTime > 0) {
                    activity.findViewById(android.R.id.content).postDelayed(this, INITIALIZE_PERIOD);
                }
            }
        });
    }

    public static void setMetadataForConversation(Context context, JSONObject metadata, String[] tags) {
        final String metadataString = metadata.toString();
        // Tags are kept as a JSON array string and metadata as a JSON object string, which are the
        // formats HelpshiftApi parses. apply commits the write in the background.
        final String tagsString = new JSONArray(Arrays.asList(tags)).toString();
        getSharedPreferences(context).edit()
                                     .putString(PREFERENCES_METADATA_KEY, metadataString)
                                     .putString(PREFERENCES_METATAGS_KEY, tagsString)
                                     .apply();
    }
}
