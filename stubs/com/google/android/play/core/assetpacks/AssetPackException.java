// Stand-in for Play Asset Delivery's AssetPackException: a failed request with Play's error code.
package com.google.android.play.core.assetpacks;

public class AssetPackException extends Exception {
    private final int errorCode;

    AssetPackException(int errorCode, String message) {
        super("Asset Pack Download Error (" + errorCode + "): " + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
