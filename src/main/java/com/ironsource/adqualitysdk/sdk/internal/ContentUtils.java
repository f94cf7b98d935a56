/*
 * Static helpers that format a string's digest bytes as text, collect regex matches or capture
 * groups, compare version strings part by part, check a string's length, and base64-decode then
 * gunzip a payload. findFirstMatch builds on findMatches with firstOnly set. gunzipBase64 first
 * calls isGzipBase64 as a probe, so a valid payload is base64-decoded twice. Both gzip helpers
 * decline to work on the main looper thread and return false or null there instead.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Utility class providing helper methods for hashing, regex matching,
 * version comparison, and gzip/base64 decoding used throughout the SDK.
 */
public abstract class ContentUtils {

    /** Computes the hex digest of the given string. */
    public static String hexDigest(String value) {
        // A null input returns null before any digest is created.
        if (null == value) {
            return null;
        } else {
            MessageDigest md = null;

            try {
                // The algorithm and charset names come from constants; a missing algorithm or
                // charset is rethrown as an unchecked RuntimeException, so callers never get a
                // null result for non-null input.
                md = MessageDigest.getInstance(StringFog.decrypt("", ""));
                byte[] result = md.digest(value.getBytes(StringFog.decrypt("", "")));
                StringBuilder builder = new StringBuilder(2 * result.length);
                byte[] bytes = result;
                int length = result.length;

                for(int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    // b & 255 widens the signed byte to 0..255, so a byte of -1 is formatted as
                    // 255 rather than as a negative number; the builder is presized for two
                    // characters per byte.
                    builder.append(String.format(StringFog.decrypt("", ""), b & 255));
                }

                return builder.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(StringFog.decrypt("", ""), e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Finds all regex matches (or their capture groups) in the candidate string. */
    public static ArrayList findMatches(String candidate, String regexp, boolean firstOnly) {
        ArrayList matches = new ArrayList();

        // Each find() resumes after the end of the previous match, so matches never overlap.
        for(Matcher m = Pattern.compile(regexp).matcher(candidate); m.find(); ) {
            // A pattern with no groups stores the whole match; a pattern with groups stores only
            // groups 1..n, and a group that took no part adds null. firstOnly stops after the
            // first element added in either case, e.g. "(a)(b)" on "abab" gives [a, b, a, b], or
            // [a] with firstOnly.
            if (0 == m.groupCount()) {
                matches.add(m.group());
                if (firstOnly) {
                    break;
                }
            } else {
                for(int i = 1; i <= m.groupCount(); ++i) {
                    matches.add(m.group(i));
                    if (firstOnly) {
                        return matches;
                    }
                }
            }
        }

        return matches;
    }

    /** Compares two version strings numerically, returning -1, 0, or 1. */
    public static int compareVersions(String a, String b) {
        // Both strings are cleaned with the same pattern before splitting, and the loop below
        // skips the leading parts that are equal as strings.
        a = a.replaceAll(StringFog.decrypt("", ""), "");
        b = b.replaceAll(StringFog.decrypt("", ""), "");
        String[] a1 = a.split(StringFog.decrypt("", ""));
        String[] b1 = b.split(StringFog.decrypt("", ""));

        int start;
        for(start = 0; start < a1.length && start < b1.length && a1[start].equals(b1[start]); ++start) {
        }

        // If either part list runs out, the longer list wins: [1, 2] against [1, 2, 0] gives
        // signum(2 - 3) = -1. Otherwise the first differing parts are compared as integers, so [1,
        // 10] beats [1, 9], and "01" against "1" gives 0. A part that is not a decimal integer
        // throws NumberFormatException.
        return start >= a1.length || start >= b1.length ? Integer.signum(a1.length - b1.length) : Integer.signum(Integer.valueOf(a1[start]).compareTo(Integer.valueOf(b1[start])));
    }

    /** Returns {@code true} if the string is non-empty and within the allowed length. */
    public static boolean isLengthValid(String data, int maxSize) {
        // A maxSize below 1 always yields false.
        return !TextUtils.isEmpty(data) && data.length() >= 1 && data.length() <= maxSize;
    }

    /** Returns the first regex match of the candidate string, or {@code null}. */
    public static String findFirstMatch(String candidate, String regexp, boolean express) {
        // In express mode, a non-empty pattern is rebuilt through MessageFormatter.format only
        // when it lacks the start or end constant, so an existing prefix or suffix is not added
        // again.
        if (express && !TextUtils.isEmpty(regexp)) {
            if (!regexp.startsWith(StringFog.decrypt("", ""))) {
                regexp = MessageFormatter.format("", "", new StringBuilder(), regexp);
            }

            if (!regexp.endsWith(StringFog.decrypt("", ""))) {
                regexp = MessageFormatter.format("", "", new StringBuilder().append(regexp));
            }
        }

        ArrayList result = findMatches(candidate, regexp, true);
        // The returned value can be null when the first stored element came from a capture group
        // that did not match.
        return result.size() > 0 ? (String)result.get(0) : null;
    }

    /**
     * Returns {@code true} if the payload can be base64-decoded and opened as
     * a GZIP stream; always {@code false} on the main thread.
     */
    public static boolean isGzipBase64(String payload) {
        Handler handler = TaskRunner.mainHandler;
        // On the main thread no decoding is attempted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        } else {
            try {
                // The GZIPInputStream constructor reads and checks the gzip header, so bad base64
                // or non-gzip bytes throw and give false; the compressed body itself is not read
                // here.
                GZIPInputStream data = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(payload, Base64.DEFAULT)));
                data.close();
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /** Decompresses a gzip-base64 encoded string, returning {@code null} on failure. */
    public static String gunzipBase64(String payload) {
        // A null payload returns null before the thread check.
        if (null == payload) {
            return null;
        }
        Handler handler = TaskRunner.mainHandler;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        } else if (!isGzipBase64(payload)) {
            return null;
        } else {
            try {
                byte[] input = Base64.decode(payload, Base64.DEFAULT);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(input);
                GZIPInputStream gunzip = new GZIPInputStream(inputStream);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The output is read in 8 KiB chunks until read returns -1, and the whole result
                // is held in memory.
                byte[] buffer = new byte[8192];

                int len;
                while((len = gunzip.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }

                gunzip.close();
                inputStream.close();
                // The bytes are decoded with the charset constant; any failure, including a
                // corrupt body that passed the header probe, returns null.
                return output.toString(StringFog.decrypt("", ""));
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
