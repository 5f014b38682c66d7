/*
 * Gathers every lesson action of a course menu and of the player's playlist into one interface
 * with empty defaults. An adapter can therefore call any method on any screen's listener, and
 * events that screen doesn't handle do nothing. Lessons and books are passed on as the adapter
 * holds them.
 */
package listener;

import lesson.Lesson;
import model.BookInfo;

/**
 * Taps on the lessons of a course menu, and the player's playlist callbacks. Each has an empty
 * default, so a screen overrides the ones it handles (the live player only the playlist ones).
 */
public interface ClickListener {
    default void onLessonClick(Lesson lesson) {
    }

    /** partBuy: the course can be bought lesson by lesson. */
    default void onBuyClick(boolean partBuy, Lesson lesson) {
    }

    default void onAuthorityClick() {
    }

    default void onLessonSwitch() {
    }

    default void onFreeModeClick(BookInfo course, Lesson lesson) {
    }

    default void onPauseClick(Lesson lesson) {
    }

    default void onDownloadClick(Lesson lesson) {
    }

    // The player's playlist

    default void onLessonStart(Lesson lesson) {
    }

    default void onLessonStateChanged(boolean isMediaStateChanged, Lesson lesson) {
    }

    default void onRetry() {
    }

    default void onRefresh() {
    }

    default void onLessonRemove(Lesson lesson) {
    }

    default void onLessonDownload(Lesson lesson) {
    }

    /** A playlist item was tapped: the player plays the lesson. */
    default void onPlaylistItemClick(BookInfo bookInfo, Lesson lesson) {
    }
}
