// Stand-in for Google's User Messaging Platform entry (the library is not served by the registries
// here). There is no consent server: a consent-info update answers on the main thread after the
// delay set with setUpdateDelayMillis (none by default), with the error set by setUpdateError, or
// with success when none is set. It keeps no consent, so reset() has nothing to forget.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class UserMessagingPlatform {
    private static final Info INFO = new Info();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ump-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static FormError sUpdateError;
    private static long sUpdateDelayMillis;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    // ---- The stand-in's consent server, set by tests ----

    /** Updates fail with this error from now on. */
    public static synchronized void setUpdateError(int errorCode, String message) {
        sUpdateError = new FormError(errorCode, message);
    }

    /** Updates answer this long after they are asked. */
    public static synchronized void setUpdateDelayMillis(long delayMillis) {
        sUpdateDelayMillis = delayMillis;
    }

    /** Updates answer at once and succeed. */
    public static synchronized void reset() {
        sUpdateError = null;
        sUpdateDelayMillis = 0;
    }

    private static final class Info implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            FormError error;
            long delay;
            synchronized (UserMessagingPlatform.class) {
                error = sUpdateError;
                delay = sUpdateDelayMillis;
            }
            Runnable answer = () -> {
                if (error != null) {
                    onFailure.onConsentInfoUpdateFailure(error);
                } else {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            };
            Handler handler = new Handler(Looper.getMainLooper());
            TIMER.schedule(() -> handler.post(answer), delay, TimeUnit.MILLISECONDS);
        }

        @Override
        public void reset() {
        }
    }
}
