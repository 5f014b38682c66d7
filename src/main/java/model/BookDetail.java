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
}
