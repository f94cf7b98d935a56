/*
 * Adjusts event timestamps by adding one of two clock offsets. The constructor posts a
 * ListenerRegistrationTask carrying a TimingSynchronizer that wraps this instance onto the
 * AdTypeFilter handler, when one exists. applyIfSynced is the guarded entry point: it skips events
 * that have either of two marker keys and does nothing while isSynced is null. applyTimeOffset
 * then picks the local or remote offset and uses that same choice for the main timestamp, an
 * optional top-level field and a field in a nested object. All state is in public fields with no
 * locking.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClockOffsetAdjuster {
    public static final String logTag = StringFog.decrypt("", "");

    public long localOffset;
    public long remoteOffset;

    public long serverTime;
    public long clientTime;

    /**
     * Null means no sync result yet; applyTimeOffset unboxes this value, so it relies on
     * applyIfSynced having checked for null.
     */
    public Boolean isSynced = null;

    public final int type;

    public ClockOffsetAdjuster(int type) {
        this.type = type;
        AdTypeFilter adTypeFilter = (AdTypeFilter) AdTypeFilter.getInstance();
        TimingSynchronizer timingSynchronizer = new TimingSynchronizer(this);
        Handler handler = adTypeFilter.handler;
        if (handler != null) {
            handler.post(new ListenerRegistrationTask(adTypeFilter, timingSynchronizer));
        }
    }

    /**
     * Returns true only when the offset was applied without an exception.
     */
    public boolean applyIfSynced(JSONObject event) {
        if (!event.has(StringFog.decrypt("", ""))
                && !event.has(StringFog.decrypt("", ""))) {
            if (isSynced != null) {
                try {
                    applyTimeOffset(event);
                    return true;
                } catch (Exception e) {
                    ErrorReporter.logError(logTag, StringFog.decrypt("", ""), e, false);
                }
            }
        }
        return false;
    }

    public void applyTimeOffset(JSONObject event) {
        try {
            boolean clientTimeOffsetApplied;
            long timestamp;
            long appliedOffset;

            // The local offset is used unless the event has another type and its clock drift exceeds 10
            if (event.optInt(StringFog.decrypt("", ""), 1) == type ||
                    Math.abs(clientTime - serverTime - (event.optLong(StringFog.decrypt("", "")) - event.optLong(StringFog.decrypt("", "")))) <= 10) {
                // Example: clientTime 1000 and serverTime 990 give 10; event values 500 and 495
                // give 5; |10 - 5| = 5 is within 10, so the local offset is used.
                clientTimeOffsetApplied = true;
                // For example, an event time of 2000 with localOffset 30 becomes 2030.
                timestamp = event.optLong(StringFog.decrypt("", "")) + localOffset;
                appliedOffset = localOffset;
            } else {
                clientTimeOffsetApplied = false;
                timestamp = event.optLong(StringFog.decrypt("", "")) + remoteOffset;
                appliedOffset = remoteOffset;
            }
            // Records on the event which offset was applied.
            event.put(StringFog.decrypt("", ""), appliedOffset);
            event.put(EventKeys.timestampKey, timestamp);

            // Marks the event when sync finished without success, i.e. isSynced is false.
            if (!isSynced) {
                event.put(StringFog.decrypt("", ""), false);
            }

            applyOffsetField(event, clientTimeOffsetApplied);

            applyNestedOffset(event, clientTimeOffsetApplied);
        } catch (JSONException ignored) {}
    }

    /**
     * Only a positive nested value is shifted; a missing or zero value is left as it is.
     */
    public void applyNestedOffset(JSONObject event, boolean clientTimeOffsetApplied) {
        try {
            JSONObject nestedObject = event.optJSONObject(StringFog.decrypt("", ""));
            if (nestedObject != null) {
                Long nestedOffsetTimestamp = null;
                if (clientTimeOffsetApplied) {
                    long nestedOffsetTime = nestedObject.optLong(StringFog.decrypt("", ""));
                    if (nestedOffsetTime > 0) {
                        nestedOffsetTimestamp = nestedOffsetTime + localOffset;
                    }
                } else {
                    long nestedOffsetTime = nestedObject.optLong(StringFog.decrypt("", ""));
                    if (nestedOffsetTime > 0) {
                        nestedOffsetTimestamp = nestedOffsetTime + remoteOffset;
                    }
                }
                if (nestedOffsetTimestamp != null) {
                    nestedObject.put(StringFog.decrypt("", ""), nestedOffsetTimestamp);
                }
            }
        } catch (JSONException ignored) {}
    }

    public void applyOffsetField(JSONObject event, boolean clientTimeOffsetApplied) {
        // The top-level field is adjusted only when the event already has it.
        if (event.has(StringFog.decrypt("", ""))) {
            long offset;
            if (clientTimeOffsetApplied)
                offset = event.optLong(StringFog.decrypt("", "")) + localOffset;
            else
                offset = event.optLong(StringFog.decrypt("", "")) + remoteOffset;
            try {
                event.put(StringFog.decrypt("", ""), offset);
            } catch (JSONException ignored) {}
        }
    }
}
