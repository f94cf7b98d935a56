/*
 * An IOException that also carries an HTTP status code, read back with getCode.
 */
package games.my.mrgs.internal.api.exceptions;

import java.io.IOException;

public class MRGSHttpException extends IOException {
    private final int code;

    public MRGSHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
