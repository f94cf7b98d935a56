package games.my.mrgs.ccpa;

import android.content.Context;

import games.my.mrgs.MRGService;
import games.my.mrgs.ccpa.internal.MRGSCCPAImpl;

/**
 * CCPA: whether the user is under it, and the user's choice about sharing data (1: do not share).
 * One instance per application.
 */
public abstract class MRGSCCPA {
    private static MRGSCCPA instance;
    private static Context instanceContext;

    public static synchronized MRGSCCPA getInstance() {
        Context context = MRGService.getAppContext();
        if (instance == null || instanceContext != context) {
            instance = new MRGSCCPAImpl(context);
            instanceContext = context;
        }
        return instance;
    }

    public abstract boolean isUnderCCPA();

    public abstract int getCCPAUserPreference();

    public abstract void setCCPAUserPreference(int preference);
}
