/*
 * Pairs an int index with a pager PageBlock; both are fixed at construction.
 */
package dict.holder;

public class PageSegment {

    public final int index;
    public final pager.PageBlock block;

    public PageSegment(int index, pager.PageBlock block) {
        this.index = index;
        this.block = block;
    }

}
