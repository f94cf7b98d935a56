package games.my.mrgs.billing;

/**
 * The shop's answer whether it sells in the player's region.
 */
public interface MRGSMyGamesBillingRequestRegionResult {
    boolean isAvailable();
}
