/*
 * Plugs ironSource support into the MRGS module lifecycle. init builds the real implementation
 * from the app context and the latest remote config, then installs it into the MRGSIronSource
 * singleton. Later remote-config updates are forwarded to that same singleton. Both paths cast the
 * singleton to IronSourceWrapper, so getInstance must return that type.
 */
package games.my.mrgs.ironsource.internal;

import android.content.Context;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.config.IronSourceConfig;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.ironsource.MRGSIronSource;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class MRGSIronSourceModule extends MRGSLifecycleModule implements MRGSRemoteConfig.OnUpdateConfigListener {

    @Override
    public String getVersion() {
        return NPStringFog.decode("");
    }

    @Override
    public String getBuild() {
        // The build number is a fixed constant, reported as its decimal string.
        return String.valueOf(11412);
    }

    @Override
    public String getName() {
        return MRGSModules.IRON_SOURCE.moduleName;
    }

    @Override
    public String getVersionString() {
        return getVersion() + NPStringFog.decode("") + getBuild();
    }

    @Override
    public boolean init(
        MRGService mrgsService,
        MRGServiceParams mrgsServiceParams,
        Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
        Map<String, JSONObject> deeplinks
    ) {
        // The diagnostic result is not used here; the call is made only for its side effects.
        MRGSIntegrationCheck.getDiagnosticInfo(IronSourceDiagnostic.class);

        Context context = MRGService.getAppContext();
        // The config is null when none has been fetched yet. IronSourceImpl then receives a null
        // ironSource config.
        MRGSConfig config = MRGSRemoteConfig.getInstance().getLatestConfig();
        ((IronSourceWrapper) MRGSIronSource.getInstance())
            .setBase(new IronSourceImpl(context, config != null ? config.getIronSourceConfig() : null));
        // Setup reports success unconditionally.
        return true;
    }

    @Override
    public void onConfigUpdated(MRGSConfig config) {
        IronSourceConfig ironSourceConfig = config.getIronSourceConfig();
        // An update without an ironSource section is ignored, so the previously applied config
        // stays in effect.
        if (ironSourceConfig != null) {
            ((IronSourceWrapper) MRGSIronSource.getInstance()).setConfig(ironSourceConfig);
        }
    }
}
