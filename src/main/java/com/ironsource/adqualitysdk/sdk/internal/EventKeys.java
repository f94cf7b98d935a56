/*
 * Holds a table of public String keys that other classes read, each produced by a call to
 * StringFog.decrypt during class initialization rather than written as a literal. The JVM runs the
 * static blocks and field initializers top to bottom the first time the class is initialized, so
 * every decrypt call here happens once, in source order, before any field becomes readable.
 * Because the values come from method calls they are not compile-time constants, so other classes
 * read them at run time instead of copying them into their own code. The last field gathers one
 * more decoded value into a list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.List;

/**
 * Declared abstract so it cannot be created with new; it has no instance members, so all use goes
 * through the static fields, and the first read of any of them initializes the whole class.
 */
public abstract class EventKeys {

    // These values are decoded but not kept
    static {
        // Being first in the class body, these calls run before any field initializer; moving the
        // block changes where they fall in the sequence of decrypt calls.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Each field is set by its own call, evaluated in declaration order; if any call throws, class
     * initialization fails with ExceptionInInitializerError, and later uses of the class fail with
     * NoClassDefFoundError.
     */
    public static final String constant01 = StringFog.decrypt("", "");
    public static final String constant02 = StringFog.decrypt("", "");
    public static final String constant03 = StringFog.decrypt("", "");
    public static final String constant04 = StringFog.decrypt("", "");
    public static final String constant05 = StringFog.decrypt("", "");
    public static final String constant06 = StringFog.decrypt("", "");
    public static final String constant07 = StringFog.decrypt("", "");
    public static final String constant08 = StringFog.decrypt("", "");
    public static final String constant09 = StringFog.decrypt("", "");
    public static final String constant10 = StringFog.decrypt("", "");
    public static final String constant11 = StringFog.decrypt("", "");
    public static final String constant12 = StringFog.decrypt("", "");
    public static final String constant13 = StringFog.decrypt("", "");
    public static final String constant14 = StringFog.decrypt("", "");
    public static final String constant15 = StringFog.decrypt("", "");
    public static final String constant16 = StringFog.decrypt("", "");
    public static final String constant17 = StringFog.decrypt("", "");
    public static final String constant18 = StringFog.decrypt("", "");
    public static final String constant19 = StringFog.decrypt("", "");
    public static final String constant20 = StringFog.decrypt("", "");
    public static final String constant21 = StringFog.decrypt("", "");
    public static final String constant22 = StringFog.decrypt("", "");
    public static final String constant23 = StringFog.decrypt("", "");
    public static final String constant24 = StringFog.decrypt("", "");
    public static final String constant25 = StringFog.decrypt("", "");
    public static final String constant26 = StringFog.decrypt("", "");
    public static final String constant27 = StringFog.decrypt("", "");
    public static final String constant28 = StringFog.decrypt("", "");
    public static final String constant29 = StringFog.decrypt("", "");
    public static final String constant30 = StringFog.decrypt("", "");
    public static final String constant31 = StringFog.decrypt("", "");
    public static final String constant32 = StringFog.decrypt("", "");
    public static final String constant33 = StringFog.decrypt("", "");
    public static final String constant34 = StringFog.decrypt("", "");
    public static final String constant35 = StringFog.decrypt("", "");
    public static final String constant36 = StringFog.decrypt("", "");
    public static final String constant37 = StringFog.decrypt("", "");
    public static final String constant38 = StringFog.decrypt("", "");
    public static final String constant39 = StringFog.decrypt("", "");
    public static final String constant40 = StringFog.decrypt("", "");
    public static final String constant41 = StringFog.decrypt("", "");
    public static final String constant42 = StringFog.decrypt("", "");
    public static final String constant43 = StringFog.decrypt("", "");
    public static final String constant44 = StringFog.decrypt("", "");
    public static final String constant45 = StringFog.decrypt("", "");
    public static final String constant46 = StringFog.decrypt("", "");

    // This value is decoded but not kept
    static {
        // Runs between the initializers of constant46 and constant47, so keeping the block here
        // keeps this call at the same place in the overall sequence.
        StringFog.decrypt("", "");
    }

    /**
     * Initialized after the block above; a static field initializer may not read a field declared
     * below it by simple name, so a new field built from these must be placed after them.
     */
    public static final String constant47 = StringFog.decrypt("", "");
    public static final String constant48 = StringFog.decrypt("", "");
    public static final String constant49 = StringFog.decrypt("", "");
    public static final String constant50 = StringFog.decrypt("", "");
    public static final String constant51 = StringFog.decrypt("", "");
    public static final String constant52 = StringFog.decrypt("", "");
    public static final String constant53 = StringFog.decrypt("", "");
    public static final String constant54 = StringFog.decrypt("", "");
    public static final String constant55 = StringFog.decrypt("", "");

    // Keys the SDK's files name; their text is hidden like the rest of the table
    public static final String AD_FORMAT = StringFog.decrypt("", "");
    /**
     * The names of these fields are the only thing that tells them apart in source; the value of
     * each comes solely from its call, so check the text at run time before relying on what a name
     * suggests.
     */
    public static final String AD_TYPE = StringFog.decrypt("", "");
    public static final String APP_KEY = StringFog.decrypt("", "");
    public static final String APP_VERSION = StringFog.decrypt("", "");
    public static final String BUNDLE_ID = StringFog.decrypt("", "");
    public static final String CACHED = StringFog.decrypt("", "");
    public static final String CATEGORY = StringFog.decrypt("", "");
    public static final String COUNTRY = StringFog.decrypt("", "");
    public static final String DETAILS = StringFog.decrypt("", "");
    public static final String DEVICE_ID = StringFog.decrypt("", "");
    public static final String DURATION = StringFog.decrypt("", "");
    public static final String EVENT_ID = StringFog.decrypt("", "");
    public static final String EVENT_NAME = StringFog.decrypt("", "");
    public static final String EVENT_TYPE = StringFog.decrypt("", "");
    public static final String EXTRAS = StringFog.decrypt("", "");
    public static final String EXTRA_INFO = StringFog.decrypt("", "");
    public static final String INTERNAL = StringFog.decrypt("", "");
    /**
     * KEY_DEVICE_ID is a field apart from DEVICE_ID, with its own call; nothing here shows whether
     * the two hold the same text.
     */
    public static final String KEY_DEVICE_ID = StringFog.decrypt("", "");
    public static final String KEY_VERSION = StringFog.decrypt("", "");
    public static final String LANGUAGE = StringFog.decrypt("", "");
    public static final String NAME = StringFog.decrypt("", "");
    public static final String PLACEMENT = StringFog.decrypt("", "");
    public static final String SESSION = StringFog.decrypt("", "");
    public static final String SESSION_ID = StringFog.decrypt("", "");
    public static final String SETTINGS = StringFog.decrypt("", "");
    public static final String SOURCE = StringFog.decrypt("", "");
    public static final String TIMESTAMP = StringFog.decrypt("", "");
    /**
     * TIMESTAMP, TIMESTAMP_KEY and timestampKey are three separate fields, each from its own call;
     * compare their values with equals rather than ==, since nothing here interns the results or
     * ensures they differ.
     */
    public static final String TIMESTAMP_KEY = StringFog.decrypt("", "");
    public static final String TOKEN = StringFog.decrypt("", "");
    public static final String URL = StringFog.decrypt("", "");
    public static final String USER_AGENT = StringFog.decrypt("", "");
    /**
     * From here the names switch to lower camel case; these fields work the same way and are still
     * initialized after every upper-case key above.
     */
    public static final String actionKey = StringFog.decrypt("", "");
    public static final String contentKey = StringFog.decrypt("", "");
    public static final String eventIdKey = StringFog.decrypt("", "");
    public static final String excludedKey = StringFog.decrypt("", "");
    public static final String extrasKey = StringFog.decrypt("", "");
    public static final String firstEventIdKey = StringFog.decrypt("", "");
    public static final String messageKey = StringFog.decrypt("", "");
    public static final String originKey = StringFog.decrypt("", "");
    public static final String payloadKey = StringFog.decrypt("", "");
    public static final String persistentKey = StringFog.decrypt("", "");
    public static final String resultKey = StringFog.decrypt("", "");
    public static final String resultType = StringFog.decrypt("", "");
    public static final String sourceExtraKey = StringFog.decrypt("", "");
    public static final String sourceIdKey = StringFog.decrypt("", "");
    public static final String tagsKey = StringFog.decrypt("", "");
    public static final String timestampKey = StringFog.decrypt("", "");
    public static final String titleKey = StringFog.decrypt("", "");
    public static final String typeKey = StringFog.decrypt("", "");
    public static final String urlKey = StringFog.decrypt("", "");

    /**
     * Arrays.asList gives a fixed-size list over a one-element array: get and set work, but add
     * and remove throw UnsupportedOperationException, and final only stops the field from being
     * reassigned, not an element from being replaced through set.
     */
    public static final List<String> constantList = Arrays.asList(
            StringFog.decrypt("", "")
    );
}
