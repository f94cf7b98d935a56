// Stand-in for the Mintegral (MBridge) ad SDK's native listener types.
package com.mbridge.msdk.out;

public interface NativeListener {
    interface NativeAdListener {
    }

    interface NativeTrackingListener {
    }
}
