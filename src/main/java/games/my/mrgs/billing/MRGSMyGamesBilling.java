/*
 * Adds web-shop region checks and a browser-mode switch to the store billing contract, and exposes
 * one process-wide instance through getInstance. That instance is a MyGamesBillingDelegator.
 * MyGamesBillingModule casts it and hands it the real billing at init, so callers keep the same
 * reference throughout.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * The web-shop billing. Until the SDK has started its billing module, calls go to a billing
 * that sells nothing.
 */
public abstract class MRGSMyGamesBilling extends MRGSBilling {
    static final String TAG = "MRGSMyGamesBilling";
    /**
     * Created when the class loads, so getInstance never returns null and the module's cast in
     * init always sees this delegator.
     */
    private static final MyGamesBillingDelegator INSTANCE = new MyGamesBillingDelegator();

    public static MRGSMyGamesBilling getInstance() {
        return INSTANCE;
    }

    public abstract void isAvailableInCurrentRegion(@NonNull BiConsumer<Boolean, MRGSError> callback);

    public abstract void requestRegionAvailability(@NonNull BiConsumer<MRGSMyGamesBillingRequestRegionResult, MRGSError> callback);

    public abstract void requestRegionAvailability(@NonNull MRGSMyGamesBillingRequestRegionParams clientParams,
                                                   @NonNull BiConsumer<MRGSMyGamesBillingRequestRegionResult, MRGSError> callback);

    public abstract void setBrowserModeEnabled(boolean browserModeEnabled);
}
