/*
 * An SQLiteOpenHelper for dict_local.db with two tables of the same shape, one per DAO. Both DAOs
 * receive this helper when they are built, so they share its connection. runInTransaction lets a
 * caller group writes from either DAO so that they commit together.
 */
package com.bravano.vvportal.dict.main.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import localdao.LocalQueryDao;
import localdao.QueryIndexDao;

/**
 * The dictionary's local database: the cache of the query index's top words (query_index) and the
 * words looked up on this device (local_query).
 */
public class DatabaseDictLocal extends SQLiteOpenHelper {

    private static DatabaseDictLocal instance;

    private final Context context;
    /**
     * Both DAOs are built during field initialization, before the constructor body assigns
     * context, and they are given the helper itself, not an open database.
     */
    private final QueryIndexDao queryIndexDao = new QueryIndexDao(this);
    private final LocalQueryDao localQueryDao = new LocalQueryDao(this);

    private DatabaseDictLocal(Context context) {
        super(context, "dict_local.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseDictLocal getInstance(Context context) {
        // Returns one helper per application context; a different one replaces the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseDictLocal(context.getApplicationContext());
        }
        return instance;
    }

    public QueryIndexDao queryIndexDao() {
        return queryIndexDao;
    }

    public LocalQueryDao localQueryDao() {
        return localQueryDao;
    }

    /** Runs body in one transaction: all of its writes or none. */
    public void runInTransaction(Runnable body) {
        SQLiteDatabase db = getWritableDatabase();
        // Begins the transaction on the helper's shared connection. Writes inside body join it
        // only if they go through this same helper.
        db.beginTransaction();
        try {
            body.run();
            // Reached only when body returns normally. If it throws, endTransaction in the finally
            // block rolls back every write and the exception propagates.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // item_id is the primary key, so a second row with an existing item_id is rejected by the
        // key.
        db.execSQL("CREATE TABLE query_index (item_id INTEGER PRIMARY KEY, word_id INTEGER, display_word TEXT)");
        db.execSQL("CREATE TABLE local_query (item_id INTEGER PRIMARY KEY, word_id INTEGER, display_word TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
