/*
 * Lists the current user's classes for a book from local class rows, and remembers process-wide
 * which class was chosen per user, book and book type. bindClassroom writes a choice, and
 * findClassrooms reads it back.
 */
package com.bravano.vvportal.training;

import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.training.datasource.RelUserGradeLesson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import classroom.ClassroomInfo;

/** The user's classes of a book when learning is on, from the local class rows; the chosen class per user and book. */
public class ClassroomViewModel extends ViewModel {
    /**
     * Static so that choices outlive any one view model. Keys read "user/book/type": user 7, book
     * 42, type 3 gives "7/42/3". All access locks the map.
     */
    private static final Map<String, ClassroomInfo> chosen = new HashMap<>();

    /** (the chosen class, or 0; the user's classes of the book). */
    public Pair<Integer, List<ClassroomInfo>> findClassrooms(int bookId, int bookType) {
        int userId = BaseApplication.instance.getUserInfo().id;
        ClassroomInfo classroom;
        synchronized (chosen) {
            classroom = chosen.get(userId + "/" + bookId + "/" + bookType);
        }
        List<ClassroomInfo> list = getClassrooms(bookId);
        // A stored choice wins even if it is not in the list. Otherwise one class gives its id,
        // and none, or two or more, give 0.
        return new Pair<>(classroom != null ? classroom.id : list.size() == 1 ? list.get(0).id : 0, list);
    }

    public List<ClassroomInfo> getClassrooms(int bookId) {
        List<ClassroomInfo> list = new ArrayList<>();
        int userId = BaseApplication.instance.getUserInfo().id;
        for (RelUserGradeLesson row : BaseDatabase.getInstance(BaseApplication.instance).relUserGradeLessonDao().findByBook(userId, bookId)) {
            // The query filters by user and book only; each class takes its book type from its own
            // row.
            list.add(new ClassroomInfo(row.groupId, row.groupName, row.bookType));
        }
        return list;
    }

    public static void bindClassroom(int userId, int classroomId, int bookId, int bookType, ClassroomInfo classroom) {
        synchronized (chosen) {
            chosen.put(userId + "/" + bookId + "/" + bookType, classroom != null ? classroom : new ClassroomInfo(classroomId, null, bookType));
        }
    }
}
