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
    /** Up to four tab pages, each {title, content}. */
    public String[] firstTab;
    public String[] secondTab;
    public String[] thirdTab;
    public String[] fourthTab;
    /** The introduction, shown as the only page when no tab is set. */
    public String introContent;
    public boolean discussion;
    /** The course's lessons, once loaded. */
    public java.util.List<lesson.Lesson> lessons;

    /** A tab is shown when it has a title and a content. */
    public boolean hasTab(String[] tab) {
        return tab != null && tab.length > 1 && !android.text.TextUtils.isEmpty(tab[0]) && !android.text.TextUtils.isEmpty(tab[1]);
    }

    public boolean hasDiscussion() {
        return discussion;
    }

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
