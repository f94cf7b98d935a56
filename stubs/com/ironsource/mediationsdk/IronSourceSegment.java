// Stand-in for the ironSource mediation SDK's user segment: a name and custom key/values.
package com.ironsource.mediationsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class IronSourceSegment {
    private String segmentName;
    private final Map<String, String> customs = new LinkedHashMap<>();

    public void setSegmentName(String name) {
        segmentName = name;
    }

    public void setCustom(String key, String value) {
        customs.put(key, value);
    }

    public String getSegmentName() {
        return segmentName;
    }

    @Override
    public String toString() {
        return "IronSourceSegment{name=" + segmentName + ", customs=" + customs + "}";
    }
}
