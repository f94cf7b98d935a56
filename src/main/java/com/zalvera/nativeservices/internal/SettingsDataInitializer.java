package com.zalvera.nativeservices.internal;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.util.Log;

import com.zalvera.nativeservices.Utils;
import com.zalvera.nativeservices.core.ApplicationInitListener;

import org.json.JSONObject;

/**
 * Start listener for the parts that are set up from the settings data (asset "native_data"):
 * named in the application meta-data by the subclass, it hands the settings to the subclass's
 * static setup(Context, JSONObject).
 */
public class SettingsDataInitializer implements ApplicationInitListener {
    private static final String TAG = "SettingsDataInitializer";

    @Override
    public void onInitialized(Application application) {
        JSONObject data = Utils.getSettingsObject(application);
        try {
            getClass().getMethod("setup", Context.class, JSONObject.class).invoke(null, application, data);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Failed to set up " + getClass().getName() + " from the settings data", e);
        }
    }

    /**
     * The text of the string resource with this name, or the name itself when there is none.
     */
    protected static CharSequence getStringByResourceId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getText(id);
    }

    /**
     * The drawable resource with this name as an icon, or null when there is none.
     */
    protected static Icon getIconByResourceId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : Icon.createWithResource(context, id);
    }
}
