package model;

/**
 * A book's detail as the server's book info gives it.
 */
public class BookDetail {
    public BookInfo book;
}
