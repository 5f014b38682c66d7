/*
 * Immutable triple of an enabled flag, a QrEntity entry and a BookInfo source, all fixed when the
 * constructor runs.
 */
package dict.holder;

public class FlagEntry {

    public final boolean enabled;
    public final model.QrEntity entry;
    public final model.BookInfo source;

    public FlagEntry(boolean enabled, model.QrEntity entry, model.BookInfo source) {
        this.enabled = enabled;
        this.entry = entry;
        this.source = source;
    }
}
