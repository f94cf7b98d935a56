/*
 * Builds MRGSError values for the two billing domains through static factories; the class has no
 * instances.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;

/**
 * Errors of the billing (domain "MRGSBilling") and of the web shop (domain "MyGamesBilling").
 */
final class MRGSBillingError {
    static final String DOMAIN = "MRGSBilling";
    static final String MY_GAMES_DOMAIN = "MyGamesBilling";

    private MRGSBillingError() {
    }

    static MRGSError MRGSBillingError(int code, String text) {
        return new MRGSError(DOMAIN, code, text);
    }

    static MRGSError MyGamesBillingError(int code, String text) {
        return new MRGSError(MY_GAMES_DOMAIN, code, text);
    }

    /**
     * Code 2 in the MRGSBilling domain, used when a purchase is attempted while no user is set.
     */
    static MRGSError unknownUser() {
        return MRGSBillingError(2, "[MRGS] BuyItem: no current user, set one with MRGSUsers#setUserId");
    }
}
