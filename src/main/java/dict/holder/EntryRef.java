/*
 * Holds a reassignable public reference to one BookInfo entry.
 */
package dict.holder;

public class EntryRef {
    public model.BookInfo entry;
    public EntryRef(model.BookInfo entry) {
        this.entry = entry;
    }
}
