package com.mbridge.msdk.click.retry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Click records waiting for a retry, at most maxSize of them: the oldest is dropped first.
 */
public class ReportCache {
    private final LinkedHashMap<String, ClickReportRecord> records;

    public ReportCache(final int maxSize) {
        this.records = new LinkedHashMap<String, ClickReportRecord>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, ClickReportRecord> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(String key, ClickReportRecord record) {
        records.put(key, record);
    }

    public synchronized ClickReportRecord get(String key) {
        return records.get(key);
    }

    public synchronized void remove(String key) {
        records.remove(key);
    }

    /**
     * A copy, so the caller may remove records while it goes through the keys.
     */
    public synchronized List<String> getKeys() {
        return new ArrayList<>(records.keySet());
    }
}
