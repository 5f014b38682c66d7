/*
 * Read-only view of a BookDetail search result with its selected flag and list position; getItem
 * returns the book, and since there are no setters, the state is fixed once constructed.
 */
package dict.holder;

import model.BookDetail;

public class SearchItemState {
    private boolean selected;
    private BookDetail book;
    private int position;

    public SearchItemState(BookDetail book, boolean selected, int position) {
        this.book = book;
        this.selected = selected;
        this.position = position;
    }

    public BookDetail getItem() {
        return book;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
