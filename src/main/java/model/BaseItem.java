/*
 * Serves as the shared, serializable base of list items, carrying the name, purchase states, price
 * detail and shelf fields that books and series both use.
 */
package model;

/**
 * Base of the items a list can show: books (BookInfo) and groups or series (BookItem).
 */
public class BaseItem implements java.io.Serializable {

    // Name and purchase states (VIP gifts)
    public String name;
    /** The item's purchase states (one per product the item is sold as). */
    public java.util.List<PurchaseState> purchases = new java.util.ArrayList<>();

    // QR codes
    /** The price detail of the chosen purchase state. */
    public BookDetailListener priceDetail;

    // Shelf rows (BookShelfAdapter)
    public int bookId;
    /** Download state on the shelf: 1 downloading, 2 waiting, 3 paused, 4 failed (0 none). */
    public int state;
    /**
     * Progress: on the shelf the download's, in percent; in a course's detail the study progress, 0 to 1.
     * One field, as the shelf reads it through BaseItem and the course detail through BookInfo.
     */
    public double progress;

    /**
     * Compares with 100, which fits the shelf's percent progress; a course's study progress of 0
     * to 1 never counts as downloaded.
     */
    public boolean isDownloaded() {
        return progress >= 100;
    }
}
