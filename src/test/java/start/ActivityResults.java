package start;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for an activity started for result: the activity that the caller started
 * runs, and its result goes back to the caller's onActivityResult.
 */
public final class ActivityResults {
    private ActivityResults() {
    }

    public static int returnResult(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started == null)
            throw new IllegalStateException("no activity was started for result");
        Activity target = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        ShadowActivity result = shadowOf(target);
        shadowOf(caller).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        return result.getResultCode();
    }
}
