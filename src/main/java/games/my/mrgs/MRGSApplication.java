/*
 * Answers the game's project id, taken from the running service's params, and its installed
 * version name and build, read from the package manager. Each answer is null when the data is not
 * there.
 */
package games.my.mrgs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import games.my.mrgs.internal.MRGServiceImpl;

/**
 * The game as the SDK knows it: its project id and the installed version.
 */
public final class MRGSApplication {
    private static final MRGSApplication INSTANCE = new MRGSApplication();

    private MRGSApplication() {
    }

    public static MRGSApplication getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        MRGServiceParams params = MRGServiceImpl.getInstance().getParams();
        // Null while the service holds no params.
        return params != null ? params.getAppId() : null;
    }

    public String getApplicationVersion() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public String getApplicationBuild() {
        PackageInfo info = packageInfo();
        // The integer versionCode as text, e.g. 42 becomes "42".
        return info != null ? String.valueOf(info.versionCode) : null;
    }

    /**
     * Null when the SDK has no app context yet or the package manager cannot find this package;
     * the latter is logged as an error.
     */
    private static PackageInfo packageInfo() {
        Context context = MRGService.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MRGSLog.error("MRGSApplication: no package info", e);
            return null;
        }
    }
}
