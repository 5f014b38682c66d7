package com.bravano.vvportal.database;

import android.content.Context;

import com.bravano.vvportal.training.datasource.RelUserGradeLesson;

import java.util.ArrayList;
import java.util.List;

/** The app's local store of the user's classes per book (kept in memory). */
public class BaseDatabase {
    private static BaseDatabase instance;

    private final RelUserGradeLessonDao relUserGradeLessonDao = new RelUserGradeLessonDao();

    public static synchronized BaseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BaseDatabase();
        }
        return instance;
    }

    public RelUserGradeLessonDao relUserGradeLessonDao() {
        return relUserGradeLessonDao;
    }

    public static class RelUserGradeLessonDao {
        final List<RelUserGradeLesson> rows = new ArrayList<>();

        /** The user's class row for the book, or null. */
        public synchronized RelUserGradeLesson findRelUserGradeLesson(int userId, int bookId, int bookType) {
            for (RelUserGradeLesson row : rows) {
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
                if (row.groupId == groupId) return row;
            }
            return null;
        }
    }
}
