/*
 * Wraps one BookInfo entry in a final field, fixed once the constructor sets it.
 */
package dict.holder;

public class EntryOwner {
    public final model.BookInfo entry;
    public EntryOwner(model.BookInfo entry) {
        this.entry = entry;
    }
}
