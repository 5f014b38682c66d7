/*
 * Immutable bundle of a BookInfo entry, its Lesson and three ints (start, length and type), all
 * stored exactly as passed at construction.
 */
package dict.holder;

public class DisplayRecord {

    public final model.BookInfo entry;
    public final lesson.Lesson dictionary;
    public final int start;
    public final int length;
    public final int type;

    public DisplayRecord(model.BookInfo entry, lesson.Lesson dictionary, int start, int length, int type) {
        this.entry = entry;
        this.dictionary = dictionary;
        this.start = start;
        this.length = length;
        this.type = type;
    }
}
