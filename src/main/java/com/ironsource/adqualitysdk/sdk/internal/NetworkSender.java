/*
 * Builds and dispatches event reports from a dedicated background thread. postEvent only queues a
 * PostEventTask on that thread's Handler, so events are handled one at a time in posting order.
 * fillDeviceInfo extends the base fields from ReporterBase with clock readings, sender name and
 * type, sequence number, language and optional state from the registry's section updater. It also
 * adds a last-touch snapshot when session is true.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkSender extends ReporterBase {
    public static final String TAG = StringFog.decrypt("", "");
    public final String name;

    public final Handler handler;
    public final int typeId;
    /**
     * sequence starts at 0 and is reported as 1 until it is set higher; step starts at 1.
     */
    public int sequence;
    public int step;

    public NetworkSender(Context context,
                         SessionState queue,
                         int type,
                         String name,
                         long time) {
        super(context, queue, time);
        this.typeId = type;
        this.sequence = 0;
        this.step = 1;
        this.name = name;

        // The thread must be started before getLooper is called, since an unstarted HandlerThread
        // has no looper to give the handler.
        HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public final synchronized void postEvent(final String key,
                                             final JSONObject json,
                                             final JSONObject extras,
                                             final boolean realtime,
                                             final JsonCallback callback) {
        handler.post(new PostEventTask(this, key, json, extras, realtime, callback));
    }

    @Override
    public final JSONObject fillDeviceInfo(JSONObject json,
                                           boolean counters,
                                           boolean session,
                                           boolean launch) throws JSONException {
        long now;
        long time;
        // The wall clock and the elapsed clock are read together under the lock, so the pair
        // describes one instant.
        synchronized (this) {
            now = Calendar.getInstance().getTimeInMillis();
            time = SystemClock.elapsedRealtime();
        }
        JSONObject base = super.fillDeviceInfo(json, counters, session, launch);
        try {
            // A stored timestamp from the base fields is consumed and then removed, so it does not
            // stay under its own key.
            long startTime = base.optLong(EventKeys.TIMESTAMP_KEY);
            base.remove(EventKeys.TIMESTAMP_KEY);
            // When a start time is stored, both clocks are moved back to it. For now=10000,
            // startTime=7000 and time=5000, relocatedTime=5000-(10000-7000)=2000. The current pair
            // is written first under its own keys.
            if (startTime != 0L) {
                // shift the elapsed clock back by the time passed since the stored timestamp
                long relocatedTime = time - (now - startTime);
                base.put(StringFog.decrypt("", ""), now);
                base.put(StringFog.decrypt("", ""), time);
                now = startTime;
                time = relocatedTime;
            }
            base.put(StringFog.decrypt("", ""), now);
            base.put(StringFog.decrypt("", ""), time);
            base.put(StringFog.decrypt("", ""), name);
            base.put(StringFog.decrypt("", ""), typeId);
            // A sequence of 0 is reported as 1.
            base.put(StringFog.decrypt("", ""), sequence == 0 ? 1 : sequence);
            if (FilterRegistry.getInstance().canRequest()) {
                base.put(StringFog.decrypt("", ""), true);
            }
            base.put(StringFog.decrypt("", "")
                    , FilterRegistry.getInstance().getLanguage());
            AdIdentity updater = ((AdTypeFilter) FilterRegistry.getInstance()).sectionUpdater;
            if (updater != null) {
                String state = updater.getStringValue();
                if (!TextUtils.isEmpty(state)) {
                    base.put(StringFog.decrypt("", ""), state);
                }
                JSONArray arrayState = updater.getArrayValue();
                if (arrayState != null) {
                    base.put(StringFog.decrypt("", ""), arrayState);
                }
            }
            if (session) {
                attachDeviceInfo(base);
            }
            return base;
        } catch (JSONException ex) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), ex, null, false);
        }
        return base;
    }

    /**
     * Reads the last recorded touch from the ClickTracker singleton and stores its coordinates and
     * times as one nested stats object.
     */
    public final synchronized void attachDeviceInfo(JSONObject json) {
        SessionData info = ClickTracker.getInstance().getLastTouch();
        JSONObject snapshot = JsonUtils.buildStats(info.x, info.y, info.time, info.elapsedTime);
        try {
            json.put(StringFog.decrypt("", ""), snapshot);
        } catch (JSONException ex) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), ex, null, false);
        }
    }
}
