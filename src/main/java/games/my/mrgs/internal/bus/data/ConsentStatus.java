package games.my.mrgs.internal.bus.data;

/**
 * Why the consent setup ended without asking.
 */
public enum ConsentStatus {
    NOT_TCF_COUNTRY,
    TIMEOUT
}
