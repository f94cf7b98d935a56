/*
 * Immutable two-value holder with public final fields; toString prints "(first, second)", showing
 * a null part as null.
 */
package games.my.mrgs.utils;

public final class MRGSPair<F, S> {
    public final F first;
    public final S second;

    public MRGSPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> MRGSPair<F, S> create(F first, S second) {
        return new MRGSPair<>(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
