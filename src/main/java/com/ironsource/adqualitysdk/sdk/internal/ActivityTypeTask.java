/*
 * Stores one class-name-to-type entry in the registry's shared activityTypes map as a task. A null
 * class name is skipped, a null type is still stored, and a later entry for the same name replaces
 * the earlier one.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Records the type of an ad's activity class in the {@link ActivityRegistry}.
 */
public final class ActivityTypeTask extends BaseRunnable {
    public final ActivityRegistry registry;
    public final String className;
    public final ActivityType type;

    public ActivityTypeTask(ActivityRegistry registry, String className, ActivityType type) {
        this.registry = registry;
        this.className = className;
        this.type = type;
    }

    @Override
    public final void execute2() {
        if (className != null) {
            synchronized (registry) {
                registry.activityTypes.put(className, type);
            }
        }
    }
}
