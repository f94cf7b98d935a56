/*
 * Reads the stored entries for one task label in the background, decodes each stored string and
 * parses it into a PendingRequest, then posts the resulting list to a follow-up task. Each value
 * passes first through the storage codec and then through JSON parsing. A value that fails either
 * step is dropped, and only JSON failures are logged. The finished list goes out through
 * CachedEntriesLoadedTask, while reportError posts CachedEntriesFailedTask.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class CachedEntryLoader extends BaseRunnable {
    public final CallbackTask request;
    public final int mode;
    public final RequestQueueProcessor callback;

    public CachedEntryLoader(CallbackTask request, int mode, RequestQueueProcessor callback) {
        this.request = request;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void execute2() {
        ArrayList<PendingRequest> result = new ArrayList<>();
        CallbackTask request = this.request;
        BackgroundStorage cacheManager = request.handler;
        String suffix = StringFog.decrypt("", "");
        // The storage key is the task's label joined with a fixed suffix, so each label reads its
        // own group of stored values.
        String resultCacheKey = request.label + suffix;
        int mode = this.mode;
        StorageBackend cacheStorage = cacheManager.storage;
        // Starts empty, so if reading the store throws, the loop below sees no entries and an
        // empty list is still delivered.
        HashMap cachedEntries = new HashMap();
        try {
            // getValues returns a map from string ids to stored strings for this key and mode.
            HashMap cachedPayloads = cacheStorage.store.getValues(resultCacheKey, mode);
            HashMap decoded = new HashMap<>();
            Iterator requestIdsIterator = cachedPayloads.keySet().iterator();
            while (true) {
                if (!requestIdsIterator.hasNext()) {
                    // The decoded map is adopted only after the whole iteration ends, so a
                    // Throwable partway through discards entries that were already decoded.
                    cachedEntries = decoded;
                    break;
                }
                String requestId = (String) requestIdsIterator.next();
                String jsonString = (String) cachedPayloads.get(requestId);
                // Null or empty values are skipped, and a value whose decoding throws
                // CodecException is dropped alone while the rest continue.
                if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                    try {
                        decoded.put(requestId, cacheStorage.codec.decrypt(jsonString));
                    } catch (CodecException ignored) {}
                }
            }
        } catch (Throwable ignored) {}
        Iterator entriesIterator = cachedEntries.values().iterator();
        while (entriesIterator.hasNext()) {
            String cached = (String) entriesIterator.next();
            try {
                // Each decoded string must be a JSON object holding a nested object under one key,
                // which is required. The id is read with optString, so a missing id becomes an
                // empty string rather than an error.
                JSONObject cachedJsonObj = new JSONObject(cached);
                JSONObject waterfallJson = cachedJsonObj.getJSONObject(StringFog.decrypt("", ""));
                String cachedRequestId = cachedJsonObj.optString(StringFog.decrypt("", ""));
                PendingRequest entry = new PendingRequest(cachedRequestId, waterfallJson);
                result.add(entry);
            } catch (Exception error) {
                Logger.logErrorWithThrowable(
                        CallbackTask.describe(this.request),
                        StringFog.decrypt("", ""),
                        MessageFormatter.format("", "", new StringBuilder(), cached),
                        null, null, true);
            }
        }

        // The list may be empty; it is still delivered so the receiver always gets a result on
        // success.
        TaskRunner.runOrPostToBackground(new CachedEntriesLoadedTask(this, result));
    }

    @Override
    public final void reportError(Throwable error) {
        // The failure task is posted after the base class handles the error, so callers waiting on
        // this load are told it ended.
        super.reportError(error);
        TaskRunner.runOrPostToBackground(new CachedEntriesFailedTask(this));
    }
}
