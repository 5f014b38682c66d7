package classevent;

import model.BookDetail;

/** A book's detail was (re)loaded. */
public class BookDetailEvent {
    public final BookDetail detail;

    public BookDetailEvent(BookDetail detail) {
        this.detail = detail;
    }
}
