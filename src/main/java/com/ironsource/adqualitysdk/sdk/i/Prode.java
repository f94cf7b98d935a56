package com.ironsource.adqualitysdk.sdk.i;

/**
 * Marker class: the SDK checks by its full name whether its classes kept their names.
 */
public final class Prode {
    private Prode() {
    }
}
