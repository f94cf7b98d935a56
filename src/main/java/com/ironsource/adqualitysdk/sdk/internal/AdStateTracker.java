/*
 * Keeps one ConnectorStateEntry per connector tag and uses the map three ways. isAvailable checks
 * that the required keys and at least one other connector are AVAILABLE. refreshTimer nudges the
 * SessionFlusher in timer when an entry reaches a state other than LOADING, SHOWING or CLOSED.
 * toJson writes every entry into a JSON report. Keyed reads go through getEntry, and refreshTimer
 * also scans the map reached through the flusher's config before an immediate flush.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdStateTracker {
    /**
     * May stay null; refreshTimer then returns without doing anything.
     */
    public SessionFlusher timer;
    public final SdkStartTaskHolder config;
    /**
     * Keyed by connector tag; isAvailable looks keys up in lower case, so an entry stored under
     * other casing is never matched as a required key.
     */
    public final HashMap<String, ConnectorStateEntry> entries;

    public AdStateTracker(SdkStartTaskHolder startTaskHolder) {
        this.config = startTaskHolder;
        this.entries = new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only if every required key has an AVAILABLE entry and some entry outside that
     * set is AVAILABLE too; with z the required set is every SUPPORTED_TYPES value, otherwise
     * DEFAULT_KEY alone. Example: z false, an AVAILABLE default entry plus one other AVAILABLE
     * entry gives true, but the default entry alone gives false.
     */
    public final synchronized boolean isAvailable(boolean z) {
        ArrayList<String> arrayList;
        arrayList = new ArrayList<>();
        if (z) {
            Iterator<String> it = NetworkClassRegistry.SUPPORTED_TYPES.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().toLowerCase());
            }
        } else {
            arrayList.add(NetworkClassRegistry.DEFAULT_KEY.toLowerCase());
        }
        Iterator<String> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ConnectorStateEntry entry = getEntry(it2.next());
            // A missing required entry counts the same as one that is not AVAILABLE.
            if (entry == null || entry.state != AdState.AVAILABLE) {
                return false;
            }
        }
        HashMap<String, ConnectorStateEntry> map = this.entries;
        if (map != null && !map.isEmpty()) {
            for (String str : map.keySet()) {
                if (!arrayList.contains(str)) {
                    ConnectorStateEntry entry2 = getEntry(str);
                    if (entry2 != null && entry2.state == AdState.AVAILABLE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns early when there is no flusher, when the entry is LOADING, SHOWING or CLOSED, or
     * when the flusher is finished. Otherwise it stamps the time, resets attempts from free memory
     * in MB, and then either reschedules the delayed flush or runs one now.
     */
    public static void refreshTimer(AdStateTracker adStateTracker, ConnectorStateEntry entry) {
        SessionFlusher sessionFlusher = adStateTracker.timer;
        if (sessionFlusher == null) {
            return;
        }
        AdState state = entry.state;
        if (state == AdState.LOADING || state == AdState.SHOWING || state == AdState.CLOSED || sessionFlusher.finished) {
            return;
        }
        String tag = SessionFlusher.LOG_TAG;
        sessionFlusher.timestamp = SystemClock.elapsedRealtime();
        sessionFlusher.setAttempts(DeviceStatusInfo.getAvailMemoryMb(sessionFlusher.getSessionListener().session.context));
        if (sessionFlusher.started && !sessionFlusher.paused) {
            Handler handler = sessionFlusher.handler;
            if (handler != null) {
                // Clearing every pending callback first leaves a single DelayedFlushTask queued,
                // so repeated refreshes push the flush back instead of stacking flushes.
                handler.removeCallbacksAndMessages(null);
            }
            Handler handler2 = sessionFlusher.handler;
            if (handler2 != null) {
                handler2.postDelayed(new DelayedFlushTask(sessionFlusher), sessionFlusher.getFlushDelay());
            }
        }
        if (sessionFlusher.flushing) {
            HashMap<String, ConnectorStateEntry> map = sessionFlusher.config.stateTracker.entries;
            // Iterates a copy of the values, not the live map; any entry still LOADING, SHOWING or
            // CLOSED cancels the immediate flush.
            for (ConnectorStateEntry stateEntry : map == null || map.isEmpty() ? new ArrayList<ConnectorStateEntry>() : new ArrayList<>(map.values())) {
                AdState state2 = stateEntry.state;
                if (state2 == AdState.LOADING || state2 == AdState.SHOWING || state2 == AdState.CLOSED) {
                    return;
                }
            }
            sessionFlusher.flush(false);
        }
    }

    /**
     * Builds one object per entry keyed by its tag, so entries sharing a tag overwrite each other.
     * A JSONException while filling the fields leaves a partly filled object, which is still
     * added.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        HashMap<String, ConnectorStateEntry> map = this.entries;
        for (ConnectorStateEntry stateEntry : map == null || map.isEmpty() ? new ArrayList<ConnectorStateEntry>() : new ArrayList<>(map.values())) {
            String tag = stateEntry.tag;
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(EventKeys.EXTRA_INFO, stateEntry.extraInfo);
                if (stateEntry.enabled) {
                    jSONObject2.put(StringFog.decrypt("", ""), true);
                }
                jSONObject2.put(StringFog.decrypt("", ""), stateEntry.state.name());
                if (stateEntry.errorType != ErrorType.NONE) {
                    // Outside FAILED the value is null, which org.json's put treats as removing
                    // the key, so the error name appears only for failed entries.
                    jSONObject2.put(StringFog.decrypt("", ""), stateEntry.state == AdState.FAILED ? stateEntry.errorType.name() : null);
                    if (stateEntry.errorType == ErrorType.LOAD_FAILURE || stateEntry.errorType == ErrorType.SHOW_FAILURE) {
                        jSONObject2.put(EventKeys.AD_FORMAT, stateEntry.adFormat);
                        if (stateEntry.errorType == ErrorType.SHOW_FAILURE) {
                            jSONObject2.put(StringFog.decrypt("", ""), stateEntry.detail);
                        }
                    }
                }
                // Load time is loadedAt minus startedAt, e.g. 1500 - 1000 = 500, written only when
                // the entry has loaded and is not enabled.
                if (stateEntry.loadedAt > 0 && !stateEntry.enabled) {
                    jSONObject2.put(StringFog.decrypt("", ""), stateEntry.loadedAt - stateEntry.startedAt);
                }
                // Show delay is shownAt minus loadedAt, e.g. 2300 - 1500 = 800; if loadedAt is
                // still 0 the value is shownAt itself.
                if (stateEntry.shownAt > 0) {
                    jSONObject2.put(StringFog.decrypt("", ""), stateEntry.shownAt - stateEntry.loadedAt);
                }
            } catch (JSONException unused) {
            }
            jSONObject.put(tag, jSONObject2);
        }
        return jSONObject;
    }

    /**
     * Exact, case-sensitive lookup that returns null for an absent key or a null map.
     */
    public final ConnectorStateEntry getEntry(String str) {
        HashMap<String, ConnectorStateEntry> map = this.entries;
        if (map != null) {
            return map.get(str);
        }
        return null;
    }
}
