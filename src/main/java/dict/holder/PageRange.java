/*
 * Immutable start and end ints, stored as passed with no ordering between them enforced.
 */
package dict.holder;

public class PageRange {

    public final int start;
    public final int end;

    public PageRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
