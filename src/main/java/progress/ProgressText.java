package progress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.BookInfo;

/** Study progress of a book's lessons as its content data carries it. */
public class ProgressText {

    /**
     * The progress (percent) of the book's lesson at lessonIndex, or Integer.MIN_VALUE when the
     * content data has no progress for it yet.
     */
    public static int getProgress(BookInfo book, int lessonIndex) throws JSONException {
        if (book.contentData == null || book.contentData.isEmpty()) return Integer.MIN_VALUE;
        JSONObject content = new JSONObject(book.contentData);
        JSONObject inner = content.optJSONObject("book");
        JSONArray lessons = inner == null ? null : inner.optJSONArray("lesson");
        if (lessons == null || lessonIndex >= lessons.length()) return Integer.MIN_VALUE;
        return lessons.getJSONObject(lessonIndex).optInt("progress", Integer.MIN_VALUE);
    }
}
