/*
 * Immutable triple of a BookItem, an int index and a BookBlock; the constructor stores numActive
 * as index and center as state.
 */
package dict.holder;

public class IndexedEntry {
    public final model.BookItem entry;
    public final int index;
    public final model.BookBlock state;

    public IndexedEntry(model.BookItem entry, int numActive, model.BookBlock center) {
        this.entry = entry;
        this.index = numActive;
        this.state = center;
    }
}
