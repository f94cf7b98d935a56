/*
 * Holds one query parameter and encodes both parts as UTF-8 form text each time toString is
 * called, so a space in the value becomes +.
 */
package com.rentevex.android.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A query-string parameter; toString gives "name=value", both URL-encoded.
 */
public class HttpNameValuePair {
    private final String name;
    private final String value;

    public HttpNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        try {
            return URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
