/*
 * Holds a string key, a byte payload and a timestamp. Equality and hashing use only the key, so
 * entries with the same key but different data or times count as equal, and only one of them stays
 * in a HashSet.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ContentEntry {

    public final String key;
    public final long timestamp;
    public final byte[] data;

    public ContentEntry(String key, byte[] data, long timestamp) {
        this.key = key;
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (!(object instanceof ContentEntry)) {
                return false;
            } else {
                ContentEntry entry = (ContentEntry) object;
                // The key must be non-null, or this call and hashCode throw NullPointerException.
                return this.key.equals(entry.key);
            }
        }
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + key + '\'' + StringFog.decrypt("", "") + "1" + StringFog.decrypt("", "") + "2" + StringFog.decrypt("", "") + timestamp + '}';
    }
}
