/*
 * Parses the ironSource section of the remote config, once, in the constructor. The result is a
 * flag and an unmodifiable list of segments. Missing keys fall back to defaults instead of
 * throwing, so any JSON object yields a config.
 */
package games.my.mrgs.internal.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remote settings of the ironSource module: whether the ironSource segment is set by the rewarded
 * revenue, and the segments with their revenue ranges.
 */
public final class IronSourceConfig {
    private final boolean segmentEnabled;
    private final List<Segment> segments;

    IronSourceConfig(JSONObject json) {
        // The JSON key is "segmentsEnabled" with an s, unlike the field; when it is absent the
        // flag is false.
        this.segmentEnabled = json.optBoolean("segmentsEnabled", false);
        List<Segment> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("segments");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so [{"name":"a"}, 5] gives one
                // segment.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // Missing revenue bounds default to 0.
                    list.add(new Segment(item.optString("name"),
                            item.optDouble("minRevenue", 0), item.optDouble("maxRevenue", 0)));
                }
            }
        }
        this.segments = Collections.unmodifiableList(list);
    }

    public boolean isSegmentEnabled() {
        return segmentEnabled;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public static final class Segment {
        public final String name;
        public final double minRevenue;
        public final double maxRevenue;

        Segment(String name, double minRevenue, double maxRevenue) {
            this.name = name;
            this.minRevenue = minRevenue;
            this.maxRevenue = maxRevenue;
        }
    }
}
