package com.zalvera.delivery;

/**
 * A download was stopped because the game went to the background; it resumes when the game is
 * active again.
 */
class DeliveryInterruptedException extends Exception {
    DeliveryInterruptedException() {
        super("Download interrupted while the application is not active");
    }
}
