// Stand-in for the ironSource mediation SDK's placement: the name the game shows an ad under.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement " + placementName;
    }
}
