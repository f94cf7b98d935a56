// Stand-in for Helpshift's Support API: it keeps the metadata callback and, when the user starts
// a conversation (startConversation, stand-in only), asks it for what to attach.
package com.helpshift.support;

public final class Support {
    private static MetadataCallable metadataCallback;

    private Support() {
    }

    public static synchronized void setMetadataCallback(MetadataCallable callback) {
        metadataCallback = callback;
    }

    /** Stand-in only: the user starts a conversation; returns the metadata attached, or null. */
    public static Metadata startConversation() {
        MetadataCallable callback;
        synchronized (Support.class) {
            callback = metadataCallback;
        }
        return callback != null ? callback.call() : null;
    }
}
