package classroom;

public class ClassroomInfo {
}
