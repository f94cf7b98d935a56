/*
 * Holds a single GDPR object made when the class loads; getInstance always returns that same
 * object.
 */
package games.my.mrgs.gdpr;

import games.my.mrgs.gdpr.internal.GDPR;

/**
 * The SDK's privacy-law module.
 */
public abstract class MRGSGDPR {
    private static final MRGSGDPR INSTANCE = new GDPR();

    public static MRGSGDPR getInstance() {
        return INSTANCE;
    }
}
