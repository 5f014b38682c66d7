package model;

/**
 * A book's detail as the server's book info gives it.
 */
public class BookDetail {
    public BookInfo book;

    // --- course detail pages (adapters) ---
    public int itemId;
    public int companyId;
    public int evaluateType;
}
