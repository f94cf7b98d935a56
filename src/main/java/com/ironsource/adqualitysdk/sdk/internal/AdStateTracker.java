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
    public SessionFlusher timer;
    public final AdConfig3 config;
    public final HashMap<String, AdStateTracker2> entries;

    public AdStateTracker(AdConfig3 adConfig3) {
        this.config = adConfig3;
        this.entries = new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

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
            AdStateTracker2 entry = getEntry(it2.next());
            if (entry == null || entry.state != AdState.AVAILABLE) {
                return false;
            }
        }
        HashMap<String, AdStateTracker2> map = this.entries;
        if (map != null && !map.isEmpty()) {
            for (String str : map.keySet()) {
                if (!arrayList.contains(str)) {
                    AdStateTracker2 entry2 = getEntry(str);
                    if (entry2 != null && entry2.state == AdState.AVAILABLE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void refreshTimer(AdStateTracker adStateTracker, AdStateTracker2 entry) {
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
        sessionFlusher.setAttempts(ActivityTracker2.getAvailMemoryMb(sessionFlusher.getSessionListener().session.context));
        if (sessionFlusher.started && !sessionFlusher.paused) {
            Handler handler = sessionFlusher.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Handler handler2 = sessionFlusher.handler;
            if (handler2 != null) {
                handler2.postDelayed(new TimerTask2(sessionFlusher), sessionFlusher.getFlushDelay());
            }
        }
        if (sessionFlusher.flushing) {
            HashMap<String, AdStateTracker2> map = sessionFlusher.config.stateTracker.entries;
            for (AdStateTracker2 adStateTracker2 : map == null || map.isEmpty() ? new ArrayList<AdStateTracker2>() : new ArrayList<>(map.values())) {
                AdState state2 = adStateTracker2.state;
                if (state2 == AdState.LOADING || state2 == AdState.SHOWING || state2 == AdState.CLOSED) {
                    return;
                }
            }
            sessionFlusher.flush(false);
        }
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        HashMap<String, AdStateTracker2> map = this.entries;
        for (AdStateTracker2 adStateTracker2 : map == null || map.isEmpty() ? new ArrayList<AdStateTracker2>() : new ArrayList<>(map.values())) {
            String tag = adStateTracker2.tag;
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(EventKeys.EXTRA_INFO, adStateTracker2.extraInfo);
                if (adStateTracker2.enabled) {
                    jSONObject2.put(StringFog.decrypt("", ""), true);
                }
                jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.state.name());
                if (adStateTracker2.errorType != ErrorType.NONE) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.state == AdState.FAILED ? adStateTracker2.errorType.name() : null);
                    if (adStateTracker2.errorType == ErrorType.LOAD_FAILURE || adStateTracker2.errorType == ErrorType.SHOW_FAILURE) {
                        jSONObject2.put(EventKeys.AD_FORMAT, adStateTracker2.adFormat);
                        if (adStateTracker2.errorType == ErrorType.SHOW_FAILURE) {
                            jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.detail);
                        }
                    }
                }
                if (adStateTracker2.loadedAt > 0 && !adStateTracker2.enabled) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.loadedAt - adStateTracker2.startedAt);
                }
                if (adStateTracker2.shownAt > 0) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.shownAt - adStateTracker2.loadedAt);
                }
            } catch (JSONException unused) {
            }
            jSONObject.put(tag, jSONObject2);
        }
        return jSONObject;
    }

    public final AdStateTracker2 getEntry(String str) {
        HashMap<String, AdStateTracker2> map = this.entries;
        if (map != null) {
            return map.get(str);
        }
        return null;
    }
}
