/*
 * Where a validated purchase came from; GOOGLE is the only source.
 */
package games.my.mrgs.internal.bus.data;

public enum PaymentSource {
    GOOGLE
}
