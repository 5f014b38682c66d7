package listener;

import lesson.Lesson;
import model.BookInfo;

/**
 * Taps on the lessons of a course menu.
 */
public interface ClickListener {
    void onLessonClick(Lesson lesson);

    /** partBuy: the course can be bought lesson by lesson. */
    void onBuyClick(boolean partBuy, Lesson lesson);

    void onAuthorityClick();

    void onLessonSwitch();

    void onFreeModeClick(BookInfo course, Lesson lesson);

    void onPauseClick(Lesson lesson);

    void onDownloadClick(Lesson lesson);
}
