/*
 * Keeps static state fed by Application lifecycle callbacks and answers foreground, timing, window
 * and display questions from it. Activities between onStart and onStop are counted, and the
 * application counts as active while that count is above zero. The current activity is held
 * weakly, set on create and resume and cleared on its destroy; the window and display getters read
 * it and return zero when none is held. register sets the start times and installs the callbacks,
 * so the other methods give real values only after it has run.
 */
package com.zalvera.nativeservices.internal;

import android.app.Activity;
import android.app.Application;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

/**
 * Registered when the native services start with the process: knows the current activity, the
 * application's start time and whether the application is in the foreground.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Name of Unity's surface view id, resolved at runtime in the app's package.
     */
    private static final String UNITY_SURFACE_VIEW_ID = "unitySurfaceView";

    private static long applicationStartTime;
    /**
     * elapsedRealtime counts through deep sleep and ignores clock changes, so the lifetime stays
     * right if the user resets the clock.
     */
    private static long applicationStartRealtime;
    private static int startedActivities;
    /**
     * Weak so this listener never keeps an activity alive; the reference itself is never null,
     * only what it points to.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ActivityLifecycleListener() {
    }

    public static void register(Application application) {
        applicationStartTime = System.currentTimeMillis();
        applicationStartRealtime = SystemClock.elapsedRealtime();
        synchronized (ActivityLifecycleListener.class) {
            startedActivities = 0;
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    public static synchronized boolean isApplicationActive() {
        return startedActivities > 0;
    }

    /** Wall-clock time in milliseconds at which the process started. */
    public static long getApplicationStartTime() {
        return applicationStartTime;
    }

    /** Milliseconds since the process started. */
    public static long getApplicationLifeTime() {
        return SystemClock.elapsedRealtime() - applicationStartRealtime;
    }

    public static int getWindowWidth() {
        View decorView = getDecorView();
        // Zero with no current activity or before the window has been laid out.
        return decorView == null ? 0 : decorView.getWidth();
    }

    public static int getWindowHeight() {
        View decorView = getDecorView();
        return decorView == null ? 0 : decorView.getHeight();
    }

    public static int getDisplayWidth() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getDisplayHeight() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static float getDisplayDensity() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics == null ? 0 : metrics.density;
    }

    public static float getDisplayPhysicalDpi() {
        DisplayMetrics metrics = getDisplayMetrics();
        // Averages both axes, e.g. 400 and 420 dpi give 410.
        return metrics == null ? 0 : (metrics.xdpi + metrics.ydpi) / 2;
    }

    /**
     * The part of the window that no display cutout covers, in window pixels.
     */
    public static RectF getSafeInset() {
        // Starts as the whole window; with no view, before Android P or without a cutout it comes
        // back unchanged.
        RectF safeInset = new RectF(0, 0, getWindowWidth(), getWindowHeight());
        View decorView = getDecorView();
        if (decorView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return safeInset;
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Each edge moves in by its cutout inset, e.g. a 1080x2400 window with an 80-pixel top
            // cutout gives 0, 80, 1080, 2400.
            safeInset.left += cutout.getSafeInsetLeft();
            safeInset.top += cutout.getSafeInsetTop();
            safeInset.right -= cutout.getSafeInsetRight();
            safeInset.bottom -= cutout.getSafeInsetBottom();
        }
        return safeInset;
    }

    /**
     * Asks for (or releases) the pointer capture on the game's surface view. Returns that view, or
     * null when the current activity has none.
     */
    public static View setPointerCapture(boolean capture) {
        Activity activity = currentActivity.get();
        // Falls back to Unity's activity when none has been seen or the last one was destroyed.
        if (activity == null)
            activity = UnityPlayer.currentActivity;
        if (activity == null)
            return null;
        View view = activity.findViewById(activity.getResources().getIdentifier(UNITY_SURFACE_VIEW_ID, "id", activity.getPackageName()));
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return view;
        // The focus and capture calls are posted to the UI thread, so the method returns before
        // they run.
        activity.runOnUiThread(() -> {
            if (capture) {
                // Capture is only granted to a view in a focused window, so the view takes focus
                // first.
                view.setFocusable(true);
                view.requestFocus();
                view.requestPointerCapture();
            } else {
                view.releasePointerCapture();
            }
        });
        return view;
    }

    private static View getDecorView() {
        Activity activity = currentActivity.get();
        return activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }

    private static DisplayMetrics getDisplayMetrics() {
        Activity activity = currentActivity.get();
        if (activity == null)
            return null;
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so these are full display pixels, which can
        // exceed the window size.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            startedActivities++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            // The floor keeps a stop with no counted start, such as for an activity started before
            // register, from going below zero.
            if (startedActivities > 0)
                startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the reference; destroying an older one leaves it in
        // place.
        if (currentActivity.get() == activity)
            currentActivity = new WeakReference<>(null);
    }
}
