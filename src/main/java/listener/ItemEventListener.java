/*
 * Splits a block's taps by kind: single books and whole series.
 */
package listener;

import model.BookInfo;
import model.BookItem;

/**
 * Taps on the books and series of a block.
 */
public interface ItemEventListener {
    void onItemClick(BookInfo book);

    void onSeriesClick(BookItem series);
}
