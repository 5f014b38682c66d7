/*
 * Builds the current user's classes for a book from the local class-row table. It also remembers,
 * in memory only, which class was bound to each book and type. findClassrooms and bindClassroom
 * share the bound map under the class lock, so a bind made earlier in the process is what later
 * lookups return; the map is empty again after a restart.
 */
package traininghelper;

import android.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.training.datasource.RelUserGradeLesson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import classroom.ClassroomInfo;
import model.SubBookInfo;

/** The user's classes of a book for training (class feature without learning), from the local class rows. */
public class TrainingHelper {
    /**
     * Keyed by "bookId/bookType", such as "12/3"; the value is the chosen class id.
     */
    private static final Map<String, Integer> bound = new HashMap<>();

    /** (the class bound to the book, or 0; the user's classes of the book to choose from). */
    public static synchronized Pair<Integer, List<ClassroomInfo>> findClassrooms(int bookId, int bookType) {
        List<ClassroomInfo> list = new ArrayList<>();
        int userId = BaseApplication.instance.getUserInfo().id;
        // Rows are picked by user and book only; bookType does not filter them, and each row
        // brings its own type.
        for (RelUserGradeLesson row : BaseDatabase.getInstance(BaseApplication.instance).relUserGradeLessonDao().findByBook(userId, bookId)) {
            list.add(new ClassroomInfo(row.groupId, row.groupName, row.bookType));
        }
        Integer id = bound.get(bookId + "/" + bookType);
        // A bound class wins, even one missing from the list; otherwise a single class is chosen
        // for the caller; otherwise 0. For example, two classes and no bind give 0.
        return new Pair<>(id != null ? id : list.size() == 1 ? list.get(0).id : 0, list);
    }

    public static synchronized void bindClassroom(int bookId, int bookType, int classroomId) {
        bound.put(bookId + "/" + bookType, classroomId);
    }

    /** The book that the class reads, or null. */
    public static SubBookInfo findSubBook(int classroomId) {
        RelUserGradeLesson row = BaseDatabase.getInstance(BaseApplication.instance).relUserGradeLessonDao().findByGroup(classroomId);
        // A class without a row gives null; otherwise only the name of the returned SubBookInfo is
        // filled, from the group name.
        if (row == null) return null;
        SubBookInfo info = new SubBookInfo();
        info.name = row.groupName;
        return info;
    }
}
