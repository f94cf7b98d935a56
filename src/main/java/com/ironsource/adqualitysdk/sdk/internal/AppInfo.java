/*
 * Collects facts about the host app (package name, installer package, version code and name, and
 * label) from the PackageManager into a JSONObject the caller passes in, and can also read just
 * the version name. Each lookup sits in its own try block, so a failed lookup is logged and the
 * later ones still run. The JSON keys and log texts are static constants built by
 * StringFog.decrypt when the class loads.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppInfo {
    public static final String appLabelKey = StringFog.decrypt("", "");
    public static final String extraKeyOne = StringFog.decrypt("", "");
    public static final String extraKeyThree = StringFog.decrypt("", "");
    public static final String extraKeyTwo = StringFog.decrypt("", "");
    public static final String installerKey = StringFog.decrypt("", "");
    public static final String logTag = StringFog.decrypt("", "");
    public static final String packageNameKey = StringFog.decrypt("", "");
    public static final String versionCodeKey = StringFog.decrypt("", "");
    public static final String versionNameKey = StringFog.decrypt("", "");

    public static void addPackageInfo(Context ctx, JSONObject obj) {
        String packageName = ctx.getPackageName();
        try {
            obj.put(packageNameKey, packageName);
        } catch (JSONException e) {
            // A failure to store the package name is logged at error level with the throwable,
            // while the later failures are only logged at debug level.
            Logger.logErrorWithThrowable(logTag, logTag, StringFog.decrypt("", ""), e, null, false);
        }
        PackageManager pm = ctx.getPackageManager();
        try {
            // The installer is looked up by this app's own package name, which was read once above
            // and is reused by every lookup.
            obj.put(installerKey, pm.getInstallerPackageName(packageName));
        } catch (JSONException e2) {
            Logger.logDebug(logTag, StringFog.decrypt("", "") + e2.getLocalizedMessage());
        }
        try {
            // Flag 0 asks for no extra package data, because only versionCode and versionName are
            // read here.
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            // The version code is stored as a string, so code 42 becomes "42". If getPackageInfo
            // throws, neither version key is written.
            obj.put(versionCodeKey, Integer.toString(pInfo.versionCode));
            obj.put(versionNameKey, pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e3) {
            Logger.logDebug(logTag, MessageFormatter.append("", "", new StringBuilder(), packageName).append(StringFog.decrypt("", "")).append(e3.getLocalizedMessage()).toString());
        } catch (JSONException e3c) {
            Logger.logDebug(logTag, StringFog.decrypt("", "") + e3c.getLocalizedMessage());
        }
        try {
            // The label needs ApplicationInfo, so this does a second lookup separate from the
            // PackageInfo one above.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            obj.put(appLabelKey, pm.getApplicationLabel(appInfo).toString());
        } catch (PackageManager.NameNotFoundException e4) {
            Logger.logDebug(logTag, MessageFormatter.append("", "", new StringBuilder(), packageName).append(StringFog.decrypt("", "")).append(e4.getLocalizedMessage()).toString());
        } catch (JSONException e5) {
            Logger.logDebug(logTag, StringFog.decrypt("", "") + e5.getLocalizedMessage());
        }
    }

    /**
     * Does the same lookup as the version block in addPackageInfo, but returns the value instead
     * of writing it to JSON.
     */
    public static String getVersionName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logDebug(logTag, MessageFormatter.append("", "", new StringBuilder(), packageName).append(StringFog.decrypt("", "")).append(e.getLocalizedMessage()).toString());
            // The caller gets null when the package lookup fails, after the failure has been
            // logged.
            return null;
        }
    }
}
