/*
 * Immutable event pairing the tapped lesson with its book; both references are fixed at
 * construction.
 */
package event;

import lesson.Lesson;
import model.BookInfo;

/**
 * A lesson of a course menu was tapped; the player plays it.
 */
public class LessonClickEvent {
    public final Lesson lesson;
    public final BookInfo bookInfo;

    public LessonClickEvent(Lesson lesson, BookInfo bookInfo) {
        this.lesson = lesson;
        this.bookInfo = bookInfo;
    }
}
