/*
 * A module that MRGSModules creates by reflection and MRGServiceImpl starts through init. init
 * gets the service and its params, plus two maps shared by all modules in one start. Returning
 * false or throwing counts the start as incomplete, and the module is not kept.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

import java.util.Map;

import org.json.JSONObject;

/**
 * An SDK module that the core starts with the SDK.
 */
public abstract class MRGSLifecycleModule {

    public abstract String getVersion();

    public abstract String getBuild();

    public abstract String getName();

    public abstract String getVersionString();

    public abstract boolean init(
            MRGService mrgsService,
            MRGServiceParams mrgsServiceParams,
            Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
            Map<String, JSONObject> deeplinks);
}
