package classroom;

public class ClassroomInfo {
    public String name;
    /** 2: the classroom keeps no study record. */
    public int status;
}
