/*
 * Forwards MRGSIronSource calls to a replaceable base, which is an IronSourceFake until setBase
 * installs another.
 */
package games.my.mrgs.ironsource.internal;

import games.my.mrgs.internal.config.IronSourceConfig;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.ironsource.MRGSIronSource;

import obfuse.NPStringFog;

/**
 * Wrapper to implement polymorphism under {@link MRGSIronSource}
 */
public final class IronSourceWrapper extends MRGSIronSource {
    private MRGSIronSource base = new IronSourceFake();

    void setBase(MRGSIronSource base) {
        Preconditions.checkNotNull(base, NPStringFog.decode(""));
        this.base = base;
    }

    void setConfig(IronSourceConfig config) {
        // Config and loaded ads reach only an IronSourceImpl base; while the fake is installed
        // they are dropped.
        if(base instanceof IronSourceImpl) {
            ((IronSourceImpl) base).setConfig(config);
        }
    }

    void onAdLoaded(MRGSAdInfo ad) {
        if(base instanceof IronSourceImpl) {
            ((IronSourceImpl) base).onAdLoaded(ad);
        }
    }
}
