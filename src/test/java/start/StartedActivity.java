package start;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for an activity that the app started: the next activity the caller started
 * is created, started and resumed.
 */
public final class StartedActivity {
    private StartedActivity() {
    }

    public static Activity launch(Activity caller) throws Exception {
        Intent started = shadowOf(caller).getNextStartedActivity();
        if (started == null)
            throw new IllegalStateException("no activity was started");
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }
}
