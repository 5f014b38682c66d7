/*
 * Holds the chosen class, the book it was picked for, the book type and whether it is a lesson;
 * every field is final.
 */
package classevent;

import classroom.ClassroomInfo;

/** A class picked in ClassroomChooseFragment for a book (classroomId 0: none picked). */
public class ClassroomChosenEvent {
    public final int classroomId;
    public final int bookId;
    public final int bookType;
    public final boolean isLesson;
    public final ClassroomInfo classroom;

    public ClassroomChosenEvent(ClassroomInfo classroom, int bookId, int bookType, boolean isLesson) {
        // A null classroom gives classroomId 0, so subscribers can test the id without a null
        // check on classroom.
        this.classroomId = classroom == null ? 0 : classroom.id;
        this.classroom = classroom;
        this.bookId = bookId;
        this.bookType = bookType;
        this.isLesson = isLesson;
    }
}
