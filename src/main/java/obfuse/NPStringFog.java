package obfuse;

/**
 * The project's hidden strings are kept as they are: decode hands back its argument unchanged.
 */
public final class NPStringFog {
    private NPStringFog() {
    }

    public static String decode(String text) {
        return text;
    }
}
