package start;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work on background threads and the main looper: runs the main looper's due tasks
 * until the condition holds, for at most five seconds (or the time given).
 */
public final class Await {
    private Await() {
    }

    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        return until(condition, 5000);
    }

    public static boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper's due tasks for the given time. */
    public static void idle(long millis) throws InterruptedException {
        until(() -> false, millis);
    }
}
