package games.my.mrgs;

import android.util.Log;

/**
 * SDK logging: debug lines only when the SDK was started as debuggable, warnings and errors always.
 */
public final class MRGSLog {
    private static final String TAG = "MRGSLog";
    private static volatile boolean debuggable = false;

    private MRGSLog() {
    }

    public static void setDebuggable(boolean enabled) {
        debuggable = enabled;
    }

    public static void d(String message) {
        if (debuggable) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void function() {
        d(caller());
    }

    /**
     * Logs the calling method as an error when isError is set.
     */
    public static void function(boolean isError) {
        if (isError) {
            error(caller());
        } else {
            d(caller());
        }
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement element = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        return element.getClassName() + "#" + element.getMethodName();
    }
}
