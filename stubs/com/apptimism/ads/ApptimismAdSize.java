// Stand-in for the Apptimism ad SDK: banner sizes in dp.
package com.apptimism.ads;

public enum ApptimismAdSize {
    BANNER(320, 50),
    LARGE(320, 100),
    MEDIUM_RECTANGLE(300, 250),
    LEADERBOARD(728, 90);

    private final int width;
    private final int height;

    ApptimismAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
