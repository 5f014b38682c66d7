/*
 * Both public checks apply one test to the row's base item, so books and shelf entries agree on
 * what counts as a download under way.
 */
package app.session;

import model.BaseItem;
import model.BookInfo;
import model.ItemExtra;

/**
 * Whether a shelf row's download is under way (downloading or waiting), so that progress reports apply to it; a
 * paused or failed download ignores late reports.
 */
public final class BookStateChecker {

    private BookStateChecker() {
    }

    public static boolean isBookValid(BookInfo book) {
        return isUnderWay(book);
    }

    public static boolean isItemValid(ItemExtra item) {
        return isUnderWay(item.item);
    }

    private static boolean isUnderWay(BaseItem item) {
        // States 1 and 2 give true; paused (3), failed (4) and state 0 give false.
        return item.state == 1 || item.state == 2;
    }
}
