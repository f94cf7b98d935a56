package com.ironsource.adqualitysdk.sdk.internal;

/**
 * How the SDK treats an activity's windows (see {@link ActivityRegistry}).
 */
public enum ActivityType {
    SPECIAL,
    LANDSCAPE;

    public static ActivityType fromName(String name) {
        for (ActivityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
