/*
 * Holds one process-wide store reached through getInstance. It combines an in-memory list of
 * user–book class rows, searched by linear scans, with a SQLite helper for base.db that holds the
 * org and org_sync tables. The organisation DAO getters wrap that one helper in a new DAO object
 * on every call. The helper is created together with the singleton, so later getInstance calls
 * ignore their context.
 */
package com.bravano.vvportal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.training.datasource.RelUserGradeLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the user's classes per book (kept in memory) and the members' organisations with their
 * sync records (SQLite, base.db).
 */
public class BaseDatabase {
    /**
     * Created lazily under the class lock. It keeps only the application context, so holding it
     * for the process lifetime does not retain an activity.
     */
    private static BaseDatabase instance;

    private final RelUserGradeLessonDao relUserGradeLessonDao = new RelUserGradeLessonDao();

    public static synchronized BaseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BaseDatabase();
            instance.orgStore = new OrgStore(context.getApplicationContext());
        }
        return instance;
    }

    public RelUserGradeLessonDao relUserGradeLessonDao() {
        return relUserGradeLessonDao;
    }

    public static class RelUserGradeLessonDao {
        /**
         * Rows live only in memory and are lost when the process ends. The finders below
         * synchronize on the DAO while they scan the list.
         */
        final List<RelUserGradeLesson> rows = new ArrayList<>();

        /** The user's class row for the book, or null. */
        public synchronized RelUserGradeLesson findRelUserGradeLesson(int userId, int bookId, int bookType) {
            for (RelUserGradeLesson row : rows) {
                // The first row matching all three keys wins; if duplicates exist, the later ones
                // are never returned.
                if (row.userId == userId && row.bookId == bookId && row.bookType == bookType) return row;
            }
            return null;
        }

        /** The user's class rows of the book, of any type. */
        public synchronized List<RelUserGradeLesson> findByBook(int userId, int bookId) {
            List<RelUserGradeLesson> found = new ArrayList<>();
            for (RelUserGradeLesson row : rows) {
                if (row.userId == userId && row.bookId == bookId) found.add(row);
            }
            return found;
        }

        /** The class row with this class id, or null. */
        public synchronized RelUserGradeLesson findByGroup(int groupId) {
            for (RelUserGradeLesson row : rows) {
                // Matches on the class id alone, whichever user the row belongs to.
                if (row.groupId == groupId) return row;
            }
            return null;
        }
    }

    // Organisations

    private OrgStore orgStore;

    public orgdata.OrgBeanDao orgDao() {
        // Each call builds a new DAO over the same shared helper.
        return new orgdata.OrgBeanDao(orgStore);
    }

    public sync.OrgSyncDao orgSyncDao() {
        return new sync.OrgSyncDao(orgStore);
    }

    private static class OrgStore extends SQLiteOpenHelper {
        OrgStore(Context context) {
            // Schema version 1. onCreate runs only when base.db does not exist yet on the device.
            super(context, "base.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // org_key is the primary key, and OrgBean.generateKey builds it as member id,
            // underscore, org id. The same organisation stored for two members therefore gives two
            // rows.
            db.execSQL("CREATE TABLE org (org_key TEXT PRIMARY KEY, org_id INTEGER, name TEXT, member_id INTEGER,"
                    + " default_flag INTEGER)");
            // The composite key allows only one sync time for each member and type pair.
            db.execSQL("CREATE TABLE org_sync (member_id INTEGER, type INTEGER, time INTEGER, PRIMARY KEY (member_id, type))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
