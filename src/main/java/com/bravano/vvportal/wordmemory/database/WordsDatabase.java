/*
 * Opens one SQLite file per book and identifier, named "words_" + bookId + "_" + identifier +
 * ".db". One helper is cached per file name, so callers share a single helper and its WordsDao.
 * The schema holds a words table keyed by word, with a sort column for book order, and a records
 * table keyed by user and word.
 */
package com.bravano.vvportal.wordmemory.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import dao.WordsDao;

/**
 * The local database of one word book: its words (from the book's word data) and the users'
 * learning records of them. One database per book.
 */
public class WordsDatabase extends SQLiteOpenHelper {

    /**
     * Keyed by file name and touched only inside the synchronized getInstance.
     */
    private static final Map<String, WordsDatabase> instances = new HashMap<>();

    /**
     * Built with this helper, so every caller of one book works on the same open database.
     */
    private final WordsDao wordsDao = new WordsDao(this);
    private final Context context;

    private WordsDatabase(Context context, String name) {
        // The version stays at 1 and onUpgrade is empty, so the schema is only ever created.
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized WordsDatabase getInstance(Context context, String bookId, String identifier) {
        String name = "words_" + bookId + "_" + identifier + ".db";
        WordsDatabase database = instances.get(name);
        // A cached helper is replaced when it was built for a different application context. A new
        // helper always keeps the application context, never an activity.
        if (database == null || database.context != context.getApplicationContext()) {
            database = new WordsDatabase(context.getApplicationContext(), name);
            instances.put(name, database);
        }
        return database;
    }

    public WordsDao wordsDao() {
        return wordsDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (word TEXT PRIMARY KEY, phonetic TEXT, meaning TEXT, sort INTEGER)");
        db.execSQL("CREATE TABLE records (user_id INTEGER, block_id INTEGER, word TEXT, stage INTEGER, learned INTEGER,"
                + " review_time INTEGER, collected INTEGER, familiar INTEGER, wrong_count INTEGER, PRIMARY KEY (user_id, word))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
