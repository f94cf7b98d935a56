package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * A data class representing a tracking event with category, action, label, value, and optional extra information.
 */
public final class TrackingEvent {
    
    /**
     * The category of the tracking event.
     */
    public final String category;
    
    /**
     * The action associated with the tracking event.
     */
    public final String action;
    
    /**
     * The label of the tracking event.
     */
    public final String label;
    
    /**
     * The numeric value associated with the tracking event.
     */
    public final int value;
    
    /**
     * Optional additional information about the tracking event.
     */
    public final String extra;

    /**
     * Constructor for creating a new Event instance.
     *
     * @param category The category of the event.
     * @param action   The action associated with the event.
     * @param label    The label of the event.
     * @param value    The numeric value associated with the event.
     * @param extra    Optional additional information about the event.
     */
    public TrackingEvent(String category, String action, String label, int value, String extra) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Generates a string representation of the Event.
     *
     * @return A string containing category, action, label, value, and optional extra information.
     */
    @Override
    public final String toString() {
        String result = MessageFormatter.format("", "",
                new StringBuilder().append(category).append(StringFog.decrypt("", "")).append(action)
                        .append(StringFog.decrypt("", "")).append(label)
                        .append(StringFog.decrypt("", "")).append(value));

        if (extra != null) {
            result = MessageFormatter.format("", "",
                    new StringBuilder().append(result).append(StringFog.decrypt("", "")).append(extra));
        }

        return result;
    }
}
