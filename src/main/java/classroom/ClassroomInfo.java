package classroom;

public class ClassroomInfo implements java.io.Serializable {

    // A class of the signed-in user for a book
    public int id;
    public String name;
    public int bookType;

    public ClassroomInfo(int id, String name, int bookType) {
        this.id = id;
        this.name = name;
        this.bookType = bookType;
    }

    // The muke course detail
    /** 2: the classroom keeps no study record. */
    public int status;
}
