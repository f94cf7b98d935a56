// Stand-in for the ironSource mediation SDK's banner sizes, told apart by their description.
package com.ironsource.mediationsdk;

/**
 * Unlike ironSource's, sizes carry no width or height, only this description.
 */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");
    public static final ISBannerSize LARGE = new ISBannerSize("LARGE");
    public static final ISBannerSize RECTANGLE = new ISBannerSize("RECTANGLE");
    public static final ISBannerSize SMART = new ISBannerSize("SMART");

    private final String description;

    public ISBannerSize(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
