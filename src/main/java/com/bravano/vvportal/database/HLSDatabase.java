package com.bravano.vvportal.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database of downloaded video segments; the one open connection is shared until closed.
 */
public final class HLSDatabase {

    private static SQLiteDatabase database;

    private HLSDatabase() {
    }

    public static synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
