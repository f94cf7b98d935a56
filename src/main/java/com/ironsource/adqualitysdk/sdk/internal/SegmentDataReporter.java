/*
 * Sends the user-segment attributes as one event, but only once the shared session is initialized.
 * execute2 checks the session flag and logs an error and stops if it is false. Otherwise it builds
 * a JSON object from the segment's custom data plus each standard attribute that is set, and hands
 * it to the network manager's event reporter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable for reporting segment data to AdQuality server.
 */
public final class SegmentDataReporter extends BaseRunnable {

    public final LockState session;
    public final ISAdQualitySegment segment;

    public SegmentDataReporter(LockState session, ISAdQualitySegment segment) {
        this.session = session;
        this.segment = segment;
    }

    @Override
    public final void execute2() {
        boolean initialized;
        // The flag is read while holding the session's monitor, so a value set by another thread
        // is seen; the lock is released before any JSON or network work.
        synchronized (session) {
            initialized = session.initialized;
        }
        if (!initialized) {
            Logger.logErrorAlways(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "")
            );
            return;
        }

        NetworkManager networkManager = session.networkManager;

        if (networkManager != null) {
            RequestSession eventReporter = networkManager.eventReporter;
            String eventName = StringFog.decrypt("", "");
            // Custom-data entries go in first, so a standard attribute put later under the same
            // key replaces the custom value.
            JSONObject data = new JSONObject(segment.getCustomData());
            try {
                if (!TextUtils.isEmpty(segment.getName())) {
                    data.put(StringFog.decrypt("", ""), segment.getName());
                }
                // Each attribute is skipped at its unset value: -1 for age and level, -1.0 for
                // purchases total, 0 for creation date, null for isPaying, and null or empty for
                // strings; an age of 0 is therefore sent.
                if (segment.getAge() != -1) {
                    data.put(StringFog.decrypt("", ""), segment.getAge());
                }
                if (!TextUtils.isEmpty(segment.getGender())) {
                    data.put(StringFog.decrypt("", ""), segment.getGender());
                }
                if (segment.getLevel() != -1) {
                    data.put(StringFog.decrypt("", ""), segment.getLevel());
                }
                if (segment.getIsPaying() != null) {
                    data.put(StringFog.decrypt("", ""), segment.getIsPaying().get());
                }
                if (segment.getInAppPurchasesTotal() != -1.0) {
                    data.put(StringFog.decrypt("", ""), segment.getInAppPurchasesTotal());
                }
                if (segment.getUserCreationDate() != 0L) {
                    data.put(StringFog.decrypt("", ""), segment.getUserCreationDate());
                }
            } catch (JSONException e) {
                // fields that fail to serialize are left out
            }
            // Sending still runs after a JSONException, carrying whatever fields were added before
            // the failure.
            eventReporter.send(eventName, data);
        }
    }

}
