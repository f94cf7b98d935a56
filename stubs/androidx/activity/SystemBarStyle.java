// Stand-in for AndroidX Activity's SystemBarStyle (the library is only on Google's repository): a
// system bar's scrim colour and whether its background is dark.
package androidx.activity;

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
