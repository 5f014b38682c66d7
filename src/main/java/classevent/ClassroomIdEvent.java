/*
 * Holds one class id, fixed when the event is made.
 */
package classevent;

/** The class the open book detail runs in was settled (0: none). */
public class ClassroomIdEvent {
    public final int classroomId;

    public ClassroomIdEvent(int classroomId) {
        this.classroomId = classroomId;
    }
}
