package com.ironsource.adqualitysdk.sdk.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

/**
 * Key-value storage backed by a SQLite database.
 * All data operations are carried out synchronously on the calling thread.
 */

public final class KeyValueStore {

    // Database configuration
    public static final String tableName = StringFog.decrypt("", "");
    public static final String keyColumn = StringFog.decrypt("", "");
    public static final String valueColumn = StringFog.decrypt("", "");

    // Column reference list to be used in queries
    public static final String[] columns;

    // SQLite database instance (writable)
    public final SQLiteDatabase database;

    static {
        StringFog.decrypt("", "");
        columns = new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", "")};
    }

    /**
     * Constructs a new key-value store using a database file.
     *
     * @param context   The application context.
     * @param dbFileName The name of the SQLite database file.
     */
    public KeyValueStore(Context context, String dbFileName) {
        database = new DatabaseHelper(context, dbFileName).getWritableDatabase();
    }

    /**
     * Counts the number of keys that match a wildcard pattern.
     * Supports '*' as wildcard and converts it to SQL-compatible '%'.
     *
     * @param keyPattern The wildcard pattern representing a set of keys.
     * @return The count of matching keys.
     */
    public synchronized int countMatching(String keyPattern) {
        Cursor cursor = null;
        try {
            String likePattern = keyPattern.replace('*', '%');
            String[] selectionArgs = new String[]{likePattern};
            String selection = StringFog.decrypt("", "");
            String[] countColumns = new String[]{StringFog.decrypt("", "")};

            cursor = database.query(tableName, countColumns, selection, selectionArgs, null, null, null);
            return (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts or updates a key-value pair.
     *
     * @param key   The key to store.
     * @param value The value to associate with the key.
     */
    public synchronized void putValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(valueColumn, value);
        String whereClause = StringFog.decrypt("", "");
        String[] whereArgs = new String[]{key};

        int updatedRows = database.update(tableName, values, whereClause, whereArgs);
        if (updatedRows == 0) {
            values.put(keyColumn, key);
            database.replace(tableName, null, values);
        }
    }

    /**
     * Retrieves a value by key.
     *
     * @param key The key to look up.
     * @return The value associated with the key, or null if not found.
     */
    public synchronized String getValue(String key) {
        Cursor cursor = null;
        try {
            String selection = StringFog.decrypt("", "");
            String[] selectionArgs = new String[]{key};
            cursor = database.query(tableName, columns, selection, selectionArgs, null, null, null);

            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndexOrThrow(valueColumn);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Retrieves up to `entryLimit` key-value pairs matching a wildcard pattern.
     * If entryLimit <= 0, no limit is applied.
     *
     * @param keyPattern The wildcard pattern.
     * @param entryLimit The maximum number of entries to return.
     * @return A map of key-value pairs.
     */
    public synchronized HashMap<String, String> getValues(String keyPattern, int entryLimit) {
        HashMap<String, String> result = new HashMap<>();
        Cursor cursor = null;
        try {
            String likePattern = keyPattern.replace('*', '%');
            String selection = StringFog.decrypt("", "");
            String[] selectionArgs = new String[]{likePattern};
            String limit = (entryLimit <= 0) ? null : Integer.toString(entryLimit);

            cursor = database.query(tableName, columns, selection, selectionArgs, null, null, null, limit);

            while (cursor != null && cursor.moveToNext()) {
                try {
                    int valueIndex = cursor.getColumnIndexOrThrow(valueColumn);
                    int keyIndex = cursor.getColumnIndexOrThrow(keyColumn);

                    String key = cursor.getString(keyIndex);
                    String value = cursor.getString(valueIndex);
                    result.put(key, value);
                } catch (IllegalArgumentException e) {
                    // Column index not found; skip this row
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
