/*
 * Wraps one BookInfo entry in a public field that callers may reassign.
 */
package dict.holder;

public class EntryHolder {
    public model.BookInfo entry;
    public EntryHolder(model.BookInfo entry) {
        this.entry = entry;
    }
}
