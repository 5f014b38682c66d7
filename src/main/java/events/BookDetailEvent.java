/*
 * Immutable event holding a detail and a live id. A live id of 0, which the one-argument
 * constructor sets, marks a plain reload.
 */
package events;

import model.BookDetail;

/**
 * A live lesson's book detail has arrived, with the id of its live.
 */
public class BookDetailEvent {
    public final BookDetail detail;
    public final int liveId;

    public BookDetailEvent(BookDetail detail, int liveId) {
        this.detail = detail;
        this.liveId = liveId;
    }

    /** A book detail (of no live) was reloaded. */
    public BookDetailEvent(BookDetail detail) {
        this(detail, 0);
    }
}
