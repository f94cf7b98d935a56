// Stand-in for Play Asset Delivery's AssetPackStatus (com.google.android.play:asset-delivery, on
// Google's repository only): the pack states, with Play's values.
package com.google.android.play.core.assetpacks.model;

public final class AssetPackStatus {
    public static final int DOWNLOADING = 2;
    public static final int TRANSFERRING = 3;
    public static final int COMPLETED = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int WAITING_FOR_WIFI = 7;

    private AssetPackStatus() {
    }
}
