/*
 * Wraps a JsonSource and reads and writes fields of its JSON object under keys decoded from
 * embedded constants. compareTo orders records by a creation-time field and breaks ties by a
 * priority field. equals compares source ids, while hashCode uses the JSON content, so ordering,
 * equality and hashing each rest on different data. Only getJson and filterJson are synchronized
 * on the record. filterJson passes the object to JsonFilter with a one-element ignore list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRecord implements Comparable {
    /**
     * Seed for the XOR stream in decode; each char mixes in its offset times this value.
     */
    private static long decodeKey = 2215294167266606182L;
    /**
     * The JSON object is fetched from this source on every access and is not cached here.
     */
    private JsonSource source;

    public JsonRecord(JsonSource source) {
        this.source = source;
    }

    public synchronized JSONObject getJson() {
        return source.getJsonObject();
    }

    /**
     * Does nothing when the source has no object; the null check and the filter call each fetch
     * the object again.
     */
    public synchronized void filterJson(int num) {
        if (source.getJsonObject() != null) {
            JsonFilter.filter(source.getJsonObject(), num, getIgnoredKeys());
        }
    }

    private static List<String> getIgnoredKeys() {
        // Builds a fresh fixed-size list on every call.
        return Arrays.asList(new String[]{StringKeys.IGNORED_KEY});
    }

    public JsonSource getSource() {
        return source;
    }

    public String getTag() {
        int i = ViewConfiguration.getLongPressTimeout() >> 16;
        // The null fallback makes a missing key return null, whereas getLabel returns an empty
        // string in that case.
        return getJson().optString(decode("", i).intern(), null);
    }

    public String getLabel() {
        int i = KeyEvent.getMaxKeyCode() >> 16;
        return getJson().optString(decode("", i).intern());
    }

    private String getSourceId() {
        return source.getId();
    }

    private long getPriority() {
        int i = MotionEvent.axisFromString("") + 1;
        // optInt yields 0 when the field is absent or not numeric, and that 0 is widened to long.
        return (long) getJson().optInt(decode("", i).intern());
    }

    private long getCreatedAt() {
        int i = Color.blue(0);
        // optLong yields 0 when the field is absent, so records without it compare as created at
        // 0.
        return getJson().optLong(decode("", i).intern());
    }

    public void setValue(String str) {
        int i;
        try {
            i = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            // org.json removes the key when str is null. A JSONException is ignored and leaves the
            // object unchanged.
            getJson().put(decode("", i).intern(), str);
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString() {
        return getJson().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two records are equal when their sources report the same id, whatever their JSON holds.
        return getSourceId().equals(((JsonRecord) obj).getSourceId());
    }

    @Override
    public int hashCode() {
        if (getJson() != null) {
            return getJson().hashCode();
        }
        return 0;
    }

    @Override
    public int compareTo(Object obj) {
        return compareByCreatedAt((JsonRecord) obj);
    }

    /**
     * For example, createdAt values of 5 and 7 give -1. Equal values of 5 and 5 pass the decision
     * to priority, and equal priorities give 0.
     */
    private int compareByCreatedAt(JsonRecord jsonRecord) {
        long createdAt = getCreatedAt();
        long createdAt2 = jsonRecord.getCreatedAt();
        if (createdAt < createdAt2) {
            return -1;
        }
        if (createdAt == createdAt2) {
            return compareByPriority(jsonRecord);
        }
        return 1;
    }

    private int compareByPriority(JsonRecord jsonRecord) {
        long priority = getPriority();
        long priority2 = jsonRecord.getPriority();
        if (priority < priority2) {
            return -1;
        }
        if (priority == priority2) {
            return 0;
        }
        return 1;
    }

    // Decodes an embedded string constant; the first four chars of the buffer seed the XOR stream.
    private static String decode(String str, int i) {
        char[] cArr = str != null ? str.toCharArray() : null;
        String result;
        // The lock guards the static index and offset fields shared by all decode calls.
        synchronized (StreamDecodeState.lock) {
            char[] cArr2 = StreamDecodeState.prepare(decodeKey, cArr, i);
            // The first four chars are the per-string seed: they are only read, never transformed
            // or returned.
            StreamDecodeState.index = 4;
            while (StreamDecodeState.index < cArr2.length) {
                StreamDecodeState.offset = StreamDecodeState.index - 4;
                // Each char is XORed with seed char index % 4 and with offset × decodeKey cut to
                // 16 bits; at index 5 that means cArr2[1] and offset 1.
                cArr2[StreamDecodeState.index] = (char) (cArr2[StreamDecodeState.index]
                        ^ cArr2[StreamDecodeState.index % 4]
                        ^ StreamDecodeState.offset * decodeKey);
                StreamDecodeState.index++;
            }
            // Drops the four-char seed header from the result.
            result = new String(cArr2, 4, cArr2.length - 4);
        }
        return result;
    }
}
