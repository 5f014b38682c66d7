package course;

public class CourseSelection {
}
