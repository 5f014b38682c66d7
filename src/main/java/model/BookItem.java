/*
 * Data of a group or series of books: its owner and type, and the books it holds, which start as
 * an empty list. It also carries cover, shelf and header settings that different screens fill. The
 * related ids are text, so comparing them with a book's int id needs a conversion.
 */
package model;

import java.util.ArrayList;

/**
 * A group or series of books.
 */
public class BookItem extends BaseItem {
    public int id;
    public String identifier;
    public int ownerId;
    public String ownerIdentifier;
    public int type;
    public int seriesFlag;
    public String qrUrl;
    public ArrayList<BookInfo> books = new ArrayList<>();

    // Series pages
    public boolean headerShown;

    public boolean isHeaderShown() {
        return headerShown;
    }

    // Series as VIP gifts
    /** Where the series' cover lies (path, dir, cover file), and its kind (11 for a gifted series). */
    public String path;
    public String dir;
    public String cover;
    public int seriesType;

    // Series on the shelf
    /** The ids of the series' books, as text. */
    public ArrayList<String> relatedIds = new ArrayList<>();
    /** The page the user last read. */
    public int lastPage;
}
