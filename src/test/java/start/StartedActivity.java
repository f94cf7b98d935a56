package start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for an activity that the app started: the next activity the caller started
 * is created, started and resumed; once it has finished, end() destroys it and resumes the caller.
 */
public final class StartedActivity {
    private static final Map<Activity, Object[]> launched = new WeakHashMap<>();

    private StartedActivity() {
    }

    public static Activity launch(Activity caller) throws Exception {
        Intent started = shadowOf(caller).getNextStartedActivity();
        if (started == null)
            throw new IllegalStateException("no activity was started");
        ActivityController<? extends Activity> controller = AppStart.show(started);
        launched.put(controller.get(), new Object[]{controller, caller});
        return controller.get();
    }

    /**
     * The intent the caller started last, for an app outside this one (not run here).
     */
    public static Intent next(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * A launched activity that has finished is paused, stopped and destroyed, and the activity that
     * started it comes back to the front.
     */
    public static boolean end(Activity activity) {
        Object[] entry = launched.get(activity);
        if (entry == null || !activity.isFinishing())
            return false;
        launched.remove(activity);
        ((ActivityController<?>) entry[0]).pause().stop().destroy();
        new Instrumentation().callActivityOnResume((Activity) entry[1]);
        return true;
    }
}
