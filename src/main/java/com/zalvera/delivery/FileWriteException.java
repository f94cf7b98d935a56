package com.zalvera.delivery;

import java.io.IOException;

/**
 * A downloaded file could not be written or moved into place.
 */
class FileWriteException extends IOException {
    FileWriteException(String message) {
        super(message);
    }
}
