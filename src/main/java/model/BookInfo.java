package model;

/**
 * One book, course or other item of the server's data, as the home blocks show and open it.
 */
public class BookInfo extends BaseItem {
    public int id;
    public String identifier;
    public int ownerId;
    public String ownerIdentifier;
    public String name;
    public String author;
    public String intro;
    public String cover;
    public int itemType;
    public int innerType;
    public int feeType;
    public String primaryExtra;
    public String secondaryExtra;
    /** The book's content JSON (catalogue, lessons) as the server sends it. */
    public String contentData;
}
