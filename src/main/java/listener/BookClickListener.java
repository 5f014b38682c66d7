/*
 * Lets a list pass the tapped book to whichever screen set the listener.
 */
package listener;

import model.BookInfo;

/**
 * Taps on a book of a list.
 */
public interface BookClickListener {
    void onBookClick(BookInfo book);
}
