package com.zalvera.nativeservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Target of the launcher shortcuts: starts the game's launch activity with the shortcut's action
 * (which the game reads through Utils.getLaunchIntent) and closes.
 */
public class RedirectActivity extends Activity {
    private static final String TAG = "RedirectActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent == null) {
            Log.e(TAG, "No launch activity");
        } else {
            launchIntent.setAction(getIntent().getAction());
            startActivity(launchIntent);
        }
        finish();
    }
}
