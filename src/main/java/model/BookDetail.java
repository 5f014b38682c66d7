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

    // --- book detail screens (detail) ---
    /** The detail pages' tabs, each {title, content}; null when absent. */
    public String[] primaryTab;
    public String[] secondaryTab;
    public String[] tertiaryTab;
    public String[] extraTab;
    public String introduction;
    public boolean hasDiscuss;
    public java.util.List<lesson.Lesson> lessons;

    public boolean hasTab(String[] tab) {
        return tab != null && tab.length > 1 && tab[1] != null && !tab[1].isEmpty();
    }

    public boolean hasDiscussion() {
        return hasDiscuss;
    }
}
