/*
 * Declares an empty course-group type with no fields or behaviour of its own.
 */
package course;

public class CourseGroup {
}
