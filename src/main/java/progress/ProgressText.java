/*
 * Progress helpers. One reads a lesson's percent from a book's content JSON; the others turn a
 * 0-to-1 fraction into label text and a title colour.
 */
package progress;

import android.graphics.Color;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.BookInfo;

/**
 * Study progress of a book's lessons as its content data carries it; progress (0 to 1) as text, and
 * the title colour of a lesson by its progress.
 */
public class ProgressText {

    /**
     * The progress (percent) of the book's lesson at lessonIndex, or Integer.MIN_VALUE when the
     * content data has no progress for it yet.
     */
    public static int getProgress(BookInfo book, int lessonIndex) throws JSONException {
        if (book.contentData == null || book.contentData.isEmpty()) return Integer.MIN_VALUE;
        // Malformed content text throws JSONException to the caller. A missing book or lesson key
        // returns MIN_VALUE instead.
        JSONObject content = new JSONObject(book.contentData);
        JSONObject inner = content.optJSONObject("book");
        JSONArray lessons = inner == null ? null : inner.optJSONArray("lesson");
        // lessonIndex must not be negative; only the upper bound is checked here.
        if (lessons == null || lessonIndex >= lessons.length()) return Integer.MIN_VALUE;
        return lessons.getJSONObject(lessonIndex).optInt("progress", Integer.MIN_VALUE);
    }

    // Course detail views

    /** "37%" for 0.37; no text before any progress. */
    public static void setProgressText(TextView textView, double progress) {
        // Math.round rounds half up: 0.375 gives "38%" and 1.0 gives "100%", while 0 or less gives
        // empty text.
        textView.setText(progress <= 0 ? "" : Math.round(progress * 100) + "%");
    }

    /** A finished lesson's title is greyed. */
    public static void setTitleColor(TextView textView, double progress) {
        // Only a finished lesson (progress 1 or above) turns grey; 0.99 still gets the dark
        // colour.
        textView.setTextColor(progress >= 1 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }
}
