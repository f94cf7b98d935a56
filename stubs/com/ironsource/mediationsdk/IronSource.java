// Stand-in for the ironSource (LevelPlay) mediation SDK's IronSource entry point: the members the
// game-services SDK uses. There are no ad networks here; deliverImpression (stand-in only) hands an
// impression that a script or test feeds it to the registered listeners, as the SDK does after an
// ad was shown.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile IronSourceSegment segment;

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null && !impressionListeners.contains(listener))
            impressionListeners.add(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    public static void setSegment(IronSourceSegment value) {
        segment = value;
    }

    /** Stand-in only: the segment last set. */
    public static IronSourceSegment getSegment() {
        return segment;
    }

    /** Stand-in only: an ad was shown and its impression goes to the listeners. */
    public static void deliverImpression(ImpressionData data) {
        for (ImpressionDataListener listener : impressionListeners)
            listener.onImpressionSuccess(data);
    }
}
