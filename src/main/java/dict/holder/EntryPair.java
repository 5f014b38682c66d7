package dict.holder;

public class EntryPair {

    public final model.BookInfo entry;
    public final lesson.ItemContext info;
    /**
     * Both fields are final and stored without null checks.
     */
    public EntryPair(model.BookInfo entry, lesson.ItemContext info) {
        this.entry = entry;
        this.info = info;
    }
}
