/*
 * Pairs a BookInfo entry with its menu ItemContext; both references are final after construction.
 */
package dict.holder;

public class EntryPair {

    public final model.BookInfo entry;
    public final menu.ItemContext info;
    public EntryPair(model.BookInfo entry, menu.ItemContext info) {
        this.entry = entry;
        this.info = info;
    }
}
