/*
 * Null-tolerant emptiness checks: null and "" both count as empty, while whitespace-only text does
 * not.
 */
package games.my.mrgs.utils;

public final class MRGSStringUtils {
    private MRGSStringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
