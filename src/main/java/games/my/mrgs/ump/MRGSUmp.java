package games.my.mrgs.ump;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.ump.internal.MRGSUmpImpl;

/**
 * The SDK's consent module over Google's User Messaging Platform: the game runs its setup once the
 * SDK is started and hears how it ended.
 */
public abstract class MRGSUmp {
    private static final MRGSUmp INSTANCE = new MRGSUmpImpl();

    /**
     * Why the setup ended without updating the consent info.
     */
    public enum InitializationSkipReason {
        NOT_TCF_COUNTRY,
        TIMEOUT
    }

    public interface SetupListener {
        void onReady();

        void onError(MRGSError error);

        void onInitializationSkipped(InitializationSkipReason reason);
    }

    public static MRGSUmp getInstance() {
        return INSTANCE;
    }

    /**
     * Updates the consent info. With a timeout above zero the setup is skipped (TIMEOUT) when no
     * outcome came in time; with checkCountry it is skipped (NOT_TCF_COUNTRY) for a user outside
     * the consent countries; with resetOnSetup the stored consent is reset before the first setup.
     */
    public abstract void setup(Activity activity, long timeoutSeconds, boolean checkCountry, boolean resetOnSetup,
                               SetupListener listener);
}
