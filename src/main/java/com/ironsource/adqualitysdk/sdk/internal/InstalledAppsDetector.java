/*
 * Asks the PackageManager about a fixed list of package names. It returns a SettingsSnapshot that
 * says whether none were found, holds one code of 40 for each package found, and gives the names
 * found.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Device check for installed tool apps (code 40 for each one found).
 */
public final class InstalledAppsDetector implements DataCollector {
    public static final String[] PACKAGES = {StringFog.decrypt("", ""), StringFog.decrypt("", "")};

    public final Context context;

    public InstalledAppsDetector(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final SettingsSnapshot collect() {
        ArrayList codes = new ArrayList();
        ArrayList found = new ArrayList();
        PackageManager packageManager = this.context.getPackageManager();
        for (String name : PACKAGES) {
            try {
                // getPackageInfo throws for a package that is not installed; every Throwable is
                // caught, so that failure and any other count as not found.
                packageManager.getPackageInfo(name, 0);
                codes.add(40);
                found.add(name);
            } catch (Throwable ignored) {
            }
        }
        // The first argument is true only when nothing was found. The names go in their list
        // toString form, e.g. two hits give "[a, b]", or null when there is no hit.
        return new SettingsSnapshot(codes.isEmpty(), codes, found.isEmpty() ? null : found.toString(), null);
    }
}
