package games.my.mrgs.internal.identifier;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the device's advertising id. Not on the main thread.
 */
public interface IdClient {
    /**
     * Ids that stand for "no id" (a user who opted out gets zeros).
     */
    Set<String> INVALID_IDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "00000000-0000-0000-0000-000000000000")));

    /**
     * The id and the user's limit-ad-tracking choice, or null when no provider is there.
     */
    Info getInfo(Context context) throws Exception;

    final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
