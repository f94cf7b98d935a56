/*
 * checkNotNull returns its argument, or throws NullPointerException with the given message when
 * the argument is null.
 */
package games.my.mrgs.internal.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
