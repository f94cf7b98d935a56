package games.my.mrgs.internal.utils;

/**
 * How a system bar is drawn over an edge-to-edge screen: its scrim colour and whether its
 * background is dark (light icons).
 */
public final class SystemBarStyle {
    final int scrim;
    final boolean dark;

    private SystemBarStyle(int scrim, boolean dark) {
        this.scrim = scrim;
        this.dark = dark;
    }

    public static SystemBarStyle dark(int scrim) {
        return new SystemBarStyle(scrim, true);
    }
}
