/*
 * Wraps a pending request so it can be ordered and matched. Ordering reads a timestamp and then an
 * index from the request's JSON payload, while equality and hashing use the pending request's id.
 * Every accessor reads or writes that same payload object, so changes made through this wrapper
 * are visible through the pending request.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrioritizedRequest implements Comparable {
    /**
     * Holds the request whose id drives equality and whose payload backs every accessor.
     */
    public final PendingRequest pending;

    public PrioritizedRequest(PendingRequest pendingRequest) {
        this.pending = pendingRequest;
    }

    @Override
    public final int compareTo(Object object) {
        // Sorts by timestamp ascending, then by index: (100, 2) comes before (100, 3), and (99, 9)
        // comes before both. A missing key reads as 0, and equal pairs return 0 whatever their ids
        // are.
        long currentTimestamp = this.getTimestamp();
        long otherTimestamp = ((PrioritizedRequest) object).getTimestamp();

        if (currentTimestamp < otherTimestamp) {
            return -1;
        }
        if (currentTimestamp == otherTimestamp) {
            long currentIndex = this.getIndex();
            long otherIndex = ((PrioritizedRequest) object).getIndex();

            if (currentIndex < otherIndex) {
                return -1;
            }
            if (currentIndex == otherIndex) {
                return 0;
            }
            return 1;
        }
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when their requests have equal ids, which matches hashCode, so
        // equal wrappers share a hash bucket.
        return this == obj ||
                (obj != null
                        && PrioritizedRequest.class == obj.getClass() &&
                        this.pending.id.equals(((PrioritizedRequest) obj).pending.id));
    }

    @Override
    public final int hashCode() {
        return this.pending.id.hashCode();
    }

    @Override
    public final String toString() {
        JSONObject json = this.getJson();
        return json.toString();
    }

    public final String getName() {
        return getJson().optString(StringFog.decrypt("", ""), (String) null);
    }

    public final long getIndex() {
        // optInt yields 0 when the key is missing or not numeric, and the value is widened to long
        // for comparison.
        return (long) getJson().optInt(StringFog.decrypt("", ""));
    }

    /**
     * Returns the live payload object itself, not a copy.
     */
    public final synchronized JSONObject getJson() {
        return pending.payload;
    }

    public final synchronized void populate(int maxKeyLength,
                                            HashMap constants) {
        // Runs under this wrapper's lock and skips a null payload; otherwise it passes the
        // payload, the length limit and the constants map to JsonUtils.truncateStrings.
        if (getJson() != null) {
            JsonUtils.truncateStrings(getJson(), maxKeyLength, constants);
        }
    }

    public final long getTimestamp() {
        return getJson().optLong(StringFog.decrypt("", ""));
    }

    public final void setName(String name) {
        // A JSONException from put is swallowed, so a failed write goes unreported.
        try {
            getJson().put(StringFog.decrypt("", ""), name);
        } catch (JSONException e) {
            // nop
        }
    }
}
