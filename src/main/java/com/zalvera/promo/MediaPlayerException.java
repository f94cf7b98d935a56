/*
 * Wraps a pair of media player error codes in a checked exception whose message is the text for
 * each code, joined by a colon.
 */
package com.zalvera.promo;

public class MediaPlayerException extends Exception {
    /**
     * For example, what=1 and extra=-1004 give the message "Unknown error: I/O error".
     */
    public MediaPlayerException(int what, int extra) {
        super(descriptionFromErrorCode(what) + ": " + descriptionFromErrorCode(extra));
    }

    private static String descriptionFromErrorCode(int code) {
        switch (code) {
            // Code 0 maps to an empty string, so (100, 0) gives "Server died: " with nothing after
            // the colon.
            case 0:
                return "";

            case 1: // MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "Unknown error";

            case 100: // MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "Server died";

            case 200: // MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return "Not valid for progressive playback";

            case -110: // MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "Timed out";

            case -1004: // MediaPlayer.MEDIA_ERROR_IO:
                return "I/O error";

            case -1007: // MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "Malformed error";

            case -1010: // MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "Unsupported format";

            // Any unlisted code gives "Strange error", so the numeric value does not appear in the
            // message.
            default:
                return "Strange error";
        }
    }
}
