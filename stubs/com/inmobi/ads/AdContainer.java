// Stand-in for the InMobi ad SDK's ad container: its data model, its rendering properties' placement
// types and its event types.
package com.inmobi.ads;

public class AdContainer {
    private final Object dataModel;

    public AdContainer(Object dataModel) {
        this.dataModel = dataModel;
    }

    public Object getDataModel() {
        return dataModel;
    }

    public static class RenderingProperties {
        public enum PlacementType {
            PLACEMENT_TYPE_INLINE, PLACEMENT_TYPE_FULLSCREEN
        }
    }

    public static class EventType {
    }
}
