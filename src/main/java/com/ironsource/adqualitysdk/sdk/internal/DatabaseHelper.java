/*
 * Opens a SQLite database at schema version 1 with no cursor factory, running two setup statements
 * when the database is first created and no migration on upgrade.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context, final String mDatabaseName) {
        super(context, mDatabaseName, null, 1);
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        // The first statement runs only when the database is writable; the second runs in either
        // case.
        if (!database.isReadOnly()) {
            database.execSQL(StringFog.decrypt("", ""));
        }
        database.execSQL(StringFog.decrypt("",
                ""));
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below the constructor's 1, and
     * it changes nothing.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }
}
