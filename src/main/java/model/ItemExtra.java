/*
 * A shelf row that wraps a book or series with its type, time, order and selection flag.
 */
package model;

/**
 * A row of a shelf: its item (a book, type 1, or a series, type 2) and whether the user has selected it.
 */
public class ItemExtra {
    public int channelFlag;

    // Shelf rows (BookShelfAdapter, ShelfListAdapter)
    public int type;
    /** When the item was put on the shelf (-1 unknown). */
    public long time;
    /** The item's place in the shelf's order (-1 none). */
    public int index;
    public BaseItem item;
    public boolean selected;

    /**
     * Stores the values as passed; -1 marks an unknown time or no place in the order.
     */
    public ItemExtra(int type, long time, int index, BaseItem item, boolean selected) {
        this.type = type;
        this.time = time;
        this.index = index;
        this.item = item;
        this.selected = selected;
    }
}
