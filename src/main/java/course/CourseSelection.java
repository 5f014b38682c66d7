/*
 * Carries the selected lesson's id in one public mutable field.
 */
package course;

public class CourseSelection {
    /** The selected lesson. */
    public int lessonId;
}
