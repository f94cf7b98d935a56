// Stand-in for Play Asset Delivery's AssetPackLocation: where a pack on the device keeps its files.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final int packStorageMethod;
    private final String assetsPath;

    AssetPackLocation(int packStorageMethod, String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.assetsPath = assetsPath;
    }

    public int packStorageMethod() {
        return packStorageMethod;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
