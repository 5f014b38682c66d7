/*
 * Opens dict_main.db and exposes one DAO for each of its two tables, both built over this helper.
 * getInstance keeps one helper per application context, so the two hot-word DAOs share one
 * connection.
 */
package com.bravano.vvportal.dict.main.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hotworddao.HotWordDao;
import hotworddao.LocalHotWordDao;

/**
 * The dictionary's main database: its hot words (hot_word) and the device's own hot words
 * (local_hot_word).
 */
public class DatabaseDictMain extends SQLiteOpenHelper {

    private static DatabaseDictMain instance;

    private final Context context;
    /**
     * Both DAOs are created with this helper during field initialization, before the constructor
     * body assigns context.
     */
    private final HotWordDao hotWordDao = new HotWordDao(this);
    private final LocalHotWordDao localHotWordDao = new LocalHotWordDao(this);

    private DatabaseDictMain(Context context) {
        super(context, "dict_main.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseDictMain getInstance(Context context) {
        // Rebuilt only when called with a different application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseDictMain(context.getApplicationContext());
        }
        return instance;
    }

    public HotWordDao hotWordDao() {
        return hotWordDao;
    }

    public LocalHotWordDao localHotWordDao() {
        return localHotWordDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, which aliases SQLite's rowid, so an insert without an id
        // gets the next free one.
        db.execSQL("CREATE TABLE hot_word (id INTEGER PRIMARY KEY, word TEXT)");
        db.execSQL("CREATE TABLE local_hot_word (id INTEGER PRIMARY KEY, word TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
