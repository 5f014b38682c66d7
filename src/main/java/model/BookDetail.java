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

    // --- live lessons (web) ---
    /** The detail tabs as [title, content]; null when the book has none. */
    public String[] tabIntro;
    public String[] tabCatalog;
    public String[] tabNotes;
    public String[] tabExtra;
    public String introText;
    public boolean discuss;
    /** The book's lessons. */
    public BookBlock block;

    public boolean hasText(String[] tab) {
        return tab != null && tab.length > 1 && tab[1] != null && !tab[1].isEmpty();
    }

    public boolean hasDiscuss() {
        return discuss;
    }
}
