/*
 * Each constant pairs a module name with a class name. newInstance loads the class and calls its
 * no-argument constructor, even a private one. A class that is absent returns null silently. Any
 * other failure is logged and also returns null: no such constructor, a constructor that throws,
 * or a type that is not a lifecycle module. Declaration order is the order in which start tries
 * the modules.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;

import java.lang.reflect.Constructor;

/**
 * The SDK's modules: a module is started when its class is in the build.
 */
public enum MRGSModules {
    IRON_SOURCE("ironsource", "games.my.mrgs.ironsource.internal.MRGSIronSourceModule"),
    MY_GAMES_BILLING("mygames_billing", "games.my.mrgs.billing.MyGamesBillingModule");

    public final String moduleName;
    private final String className;

    MRGSModules(String moduleName, String className) {
        this.moduleName = moduleName;
        this.className = className;
    }

    MRGSLifecycleModule newInstance() {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // A class of the wrong type fails this cast with ClassCastException, which the catch
            // below handles.
            return (MRGSLifecycleModule) constructor.newInstance();
        } catch (Exception e) {
            MRGSLog.error("MRGSModules: cannot create " + className, e);
            return null;
        }
    }
}
