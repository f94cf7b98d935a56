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
            if (entry == null || entry.getState() != AdState.AVAILABLE) {
                return false;
            }
        }
        HashMap<String, AdStateTracker2> map = this.entries;
        if (map != null && !map.isEmpty()) {
            for (String str : map.keySet()) {
                if (!arrayList.contains(str)) {
                    AdStateTracker2 entry2 = getEntry(str);
                    if (entry2 != null && entry2.getState() == AdState.AVAILABLE) {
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
        AdState state = entry.getState();
        if (state == AdState.LOADING || state == AdState.SHOWING || state == AdState.CLOSED || sessionFlusher.isFinished()) {
            return;
        }
        String tag = Constants.TAG;
        sessionFlusher.setBackgroundTime(SystemClock.elapsedRealtime());
        sessionFlusher.setAttempts(ActivityTracker2.getCount(sessionFlusher.getSessionListener().getConfig()));
        if (sessionFlusher.isStarted() && !sessionFlusher.isPaused()) {
            Handler handler = sessionFlusher.getHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            Handler handler2 = sessionFlusher.getHandler();
            if (handler2 != null) {
                handler2.postDelayed(new TimerTask2(sessionFlusher), sessionFlusher.getFlushDelay());
            }
        }
        if (sessionFlusher.isFlushing()) {
            HashMap<String, AdStateTracker2> map = sessionFlusher.getConfig().getStateTracker().entries;
            for (AdStateTracker2 adStateTracker2 : map == null || map.isEmpty() ? new ArrayList<AdStateTracker2>() : new ArrayList<>(map.values())) {
                AdState state2 = adStateTracker2.getState();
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
            String tag = adStateTracker2.getTag();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(EventKeys.EXTRA_INFO, adStateTracker2.getExtraInfo());
                if (adStateTracker2.isEnabled()) {
                    jSONObject2.put(StringFog.decrypt("", ""), true);
                }
                jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.getState().name());
                if (adStateTracker2.getErrorType() != ErrorType.NONE) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.getState() == AdState.FAILED ? adStateTracker2.getErrorType().name() : null);
                    if (adStateTracker2.getErrorType() == ErrorType.LOAD_FAILURE || adStateTracker2.getErrorType() == ErrorType.SHOW_FAILURE) {
                        jSONObject2.put(EventKeys.AD_FORMAT, adStateTracker2.getAdFormat());
                        if (adStateTracker2.getErrorType() == ErrorType.SHOW_FAILURE) {
                            jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.getDetail());
                        }
                    }
                }
                if (adStateTracker2.getLoadedAt() > 0 && !adStateTracker2.isEnabled()) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.getLoadedAt() - adStateTracker2.getStartedAt());
                }
                if (adStateTracker2.getShownAt() > 0) {
                    jSONObject2.put(StringFog.decrypt("", ""), adStateTracker2.getShownAt() - adStateTracker2.getLoadedAt());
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
