package games.my.mrgs.ironsource.internal;

import games.my.mrgs.ironsource.MRGSIronSource;

/**
 * The ironSource module before it has started: does nothing.
 */
final class IronSourceFake extends MRGSIronSource {
}
