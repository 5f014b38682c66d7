/*
 * Groups a record count, a BookInfo entry and its Lesson; the constructor leaves visible at its
 * default false.
 */
package dict.holder;

import lesson.Lesson;

public class DisplayCounter {
    public int count;
    public boolean visible;
    public Lesson source;
    public model.BookInfo entry;

    public DisplayCounter(int numRecord, model.BookInfo entry, Lesson source) {
        this.count = numRecord;
        this.entry = entry;
        this.source = source;
    }
}
