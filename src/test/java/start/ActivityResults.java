package start;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for an activity started for result: the activity that the caller started
 * runs, and its result goes back to the caller (to the fragment that asked, if one did). A
 * runtime-permission request is answered as the system's permission screen would be with no one
 * to tap: with each permission's current state.
 */
public final class ActivityResults {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private ActivityResults() {
    }

    public static int returnResult(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started == null)
            throw new IllegalStateException("no activity was started for result");
        if (REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            String[] names = started.intent.getStringArrayExtra(PERMISSION_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++)
                results[i] = caller.checkSelfPermission(names[i]);
            shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
            return Activity.RESULT_OK;
        }
        Activity target = AppStart.show(started.intent).get();
        ShadowActivity result = shadowOf(target);
        shadowOf(caller).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        return result.getResultCode();
    }
}
