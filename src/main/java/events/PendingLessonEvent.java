/*
 * Immutable event carrying the lesson now playing, fixed at construction.
 */
package events;

import lesson.Lesson;

/**
 * The lesson picked from a playlist has started playing.
 */
public class PendingLessonEvent {
    public final Lesson lesson;

    public PendingLessonEvent(Lesson lesson) {
        this.lesson = lesson;
    }
}
