package games.my.mrgs.ironsource;

import games.my.mrgs.ironsource.internal.IronSourceWrapper;

/**
 * The SDK's ironSource module. Until the module starts, its calls do nothing.
 */
public abstract class MRGSIronSource {
    private static final MRGSIronSource INSTANCE = new IronSourceWrapper();

    public static MRGSIronSource getInstance() {
        return INSTANCE;
    }
}
