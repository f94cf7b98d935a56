/*
 * Registers the web-shop billing as an SDK lifecycle module. It reports its name from MRGSModules
 * and a version string joined from getVersion and getBuild, e.g. "1.0.0 (1)". Its init wires a new
 * MyGamesBillingImpl into the shared delegator.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;

import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK module of the web-shop billing: on start it puts the web shop behind
 * MRGSMyGamesBilling.getInstance().
 */
final class MyGamesBillingModule extends MRGSLifecycleModule {

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getBuild() {
        return "1";
    }

    @Override
    public String getName() {
        return MRGSModules.MY_GAMES_BILLING.moduleName;
    }

    @Override
    public String getVersionString() {
        return getVersion() + " (" + getBuild() + ")";
    }

    /**
     * Ignores all four arguments and always returns true. Each call hands a fresh
     * MyGamesBillingImpl to setBilling, and the cast relies on getInstance returning the
     * delegator.
     */
    @Override
    public boolean init(
            MRGService mrgsService,
            MRGServiceParams mrgsServiceParams,
            Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
            Map<String, JSONObject> deeplinks) {
        ((MyGamesBillingDelegator) MRGSMyGamesBilling.getInstance()).setBilling(new MyGamesBillingImpl());
        return true;
    }
}
