package classroom;

public class ClassroomInfo {

    // --- a class of the signed-in user for a book (detail) ---
    public int id;
    public String name;
    public int bookType;

    public ClassroomInfo(int id, String name, int bookType) {
        this.id = id;
        this.name = name;
        this.bookType = bookType;
    }

    // --- the muke course detail (course) ---
    /** 2: the classroom keeps no study record. */
    public int status;
}
