/*
 * Keeps only the BookInfo entry; the constructor ignores its BookBlock argument and stores nothing
 * from it.
 */
package dict.holder;

public class EntryRef2 {
    public final model.BookInfo entry;
    public EntryRef2(model.BookBlock pair, model.BookInfo entry) {
        this.entry = entry;
    }
}
