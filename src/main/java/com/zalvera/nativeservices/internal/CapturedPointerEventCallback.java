package com.zalvera.nativeservices.internal;

/**
 * Receives relative pointer motion while the game's surface holds the pointer capture.
 */
public interface CapturedPointerEventCallback {
    void onPointerRelativeMotion(float x, float y, boolean primaryButton, boolean secondaryButton);
}
