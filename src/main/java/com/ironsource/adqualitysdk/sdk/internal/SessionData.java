package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The last touch the {@link ClickTracker} saw: screen position, wall-clock time and time since boot.
 */
public final class SessionData {
    public final int x;
    public final int y;
    public final long time;
    public final long elapsedTime;

    public SessionData(int x, int y, long time, long elapsedTime) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.elapsedTime = elapsedTime;
    }
}
