/*
 * An SDK error value: domain, numeric code and text, fixed at construction.
 */
package games.my.mrgs;

/**
 * Immutable; the two-argument constructor fills in the domain "games.my.mrgs".
 */
public class MRGSError {
    private final String domain;
    private final int errorCode;
    private final String errorText;

    public MRGSError(int errorCode, String errorText) {
        this("games.my.mrgs", errorCode, errorText);
    }

    public MRGSError(String domain, int errorCode, String errorText) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getDomain() {
        return domain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString() {
        return "MRGSError{domain=" + domain + ", code=" + errorCode + ", text=" + errorText + "}";
    }
}
