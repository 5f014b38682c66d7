/*
 * Loads a course's lessons by fetching the book info synchronously and reading the matching book's
 * content_data.book.lesson array. One shared instance serves every caller and keeps no state.
 * Failures never escape: they are logged, and whatever lessons were collected so far are returned.
 */
package repository;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiRequests;
import auth.AuthSession;
import lesson.Lesson;
import logging.AppLogger;

/** A course's lessons, from the server's book info. Blocks: call it off the main thread. */
public class CourseRepository {
    private static final CourseRepository INSTANCE = new CourseRepository();

    public static CourseRepository getInstance() {
        return INSTANCE;
    }

    /** The lessons of the book (its content data's book.lesson); empty if the server has none. */
    public List<Lesson> loadLessons(AuthSession session, int bookId, int companyId, boolean fromCache, boolean withChildren, int bookType) {
        List<Lesson> lessons = new ArrayList<>();
        // Without a signed-in user, no request is made and the list comes back empty.
        if (session == null || session.user == null) return lessons;
        try {
            // blockingGet waits for the request to finish, which is why callers must stay off the
            // main thread.
            Pair<String, Map<String, String>> answer = ApiRequests.getBookInfoObservable(fromCache, bookType, "", String.valueOf(bookId), 0).blockingGet();
            JSONArray books = new JSONObject(answer.first).optJSONArray("data");
            for (int i = 0; books != null && i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                JSONObject content = book.optJSONObject("content_data");
                JSONObject inner = content == null ? null : content.optJSONObject("book");
                JSONArray array = inner == null ? null : inner.optJSONArray("lesson");
                // Only the entry whose id equals bookId contributes; entries without a lesson
                // array are skipped.
                if (book.optInt("id") != bookId || array == null) continue;
                for (int l = 0; l < array.length(); l++) {
                    Lesson lesson = new Lesson();
                    lesson.id = array.getJSONObject(l).optInt("id");
                    lesson.name = array.getJSONObject(l).optString("name");
                    // index is the lesson's position in the server array, starting at 0.
                    lesson.index = l;
                    lessons.add(lesson);
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return lessons;
    }
}
