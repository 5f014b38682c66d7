/*
 * Opens the dictionary content database read-only on first use and hands out one DictContentDao
 * over it. The file must already exist at DictPaths' location before getInstance is first called,
 * because the constructor opens it directly.
 */
package com.bravano.vvportal.dict.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import contentdao.DictContentDao;
import util.DictPaths;

/**
 * The dictionary's content database: the dictx.db that DictDataManager copies from the assets,
 * opened read-only where DictPaths puts it.
 */
public class DatabaseDictNewContent {

    private static DatabaseDictNewContent instance;

    private final Context context;
    private final DictContentDao dictContentDao;

    private DatabaseDictNewContent(Context context) {
        this.context = context;
        // With OPEN_READONLY the DAO can only query. openDatabase throws if the file is missing or
        // cannot be opened.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DictPaths.getDictDbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        dictContentDao = new DictContentDao(db);
    }

    public static synchronized DatabaseDictNewContent getInstance(Context context) {
        // A call with a different application context builds a new instance and opens the file
        // again. Within one process the application context stays the same, so the file is
        // normally opened once.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseDictNewContent(context.getApplicationContext());
        }
        return instance;
    }

    public DictContentDao dictContentDao() {
        return dictContentDao;
    }
}
