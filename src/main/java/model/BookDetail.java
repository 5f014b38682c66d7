/*
 * Holds a server book detail: the book itself, the detail tabs as two-element title and content
 * arrays, and flags that screens read through small getters. The nested service and catalogue
 * holders, isbn and customFields start non-null. Book, lessons, block and the tab arrays stay null
 * until filled.
 */
package model;

/**
 * A book's detail as the server's book info gives it.
 */
public class BookDetail {
    public BookInfo book;

    // Course detail pages
    public int itemId;
    public int companyId;
    public int evaluateType;

    // Book detail screens
    /** The course's lessons, once loaded. */
    public java.util.List<lesson.Lesson> lessons;

    // Live lessons
    /** The detail tabs as [title, content]; null when the book has none. */
    public String[] tabIntro;
    public String[] tabCatalog;
    public String[] tabNotes;
    public String[] tabExtra;
    public String introText;
    public boolean discuss;
    /** The book's lessons. */
    public BookBlock block;

    /**
     * True only when the tab exists, has a content slot and that content is not empty. For example
     * {"Intro", "Text"} passes, while {"Intro"}, {"Intro", null} and {"Intro", ""} do not.
     */
    public boolean hasText(String[] tab) {
        return tab != null && tab.length > 1 && tab[1] != null && !tab[1].isEmpty();
    }

    public boolean hasDiscuss() {
        return discuss;
    }

    // Course detail views
    public boolean inBookshelf;
    public int learnerCount;
    public int saleCount;
    /**
     * Created up front, so a detail without service data answers isAvailable() and isFavEnabled()
     * with false instead of failing on null.
     */
    public ServiceInfo serviceInfo = new ServiceInfo();
    public String isbn = "";
    public java.util.ArrayList<CustomField> customFields = new java.util.ArrayList<>();
    public boolean media;
    public boolean appraiseOpen;
    /** 1: a teacher can be contacted. */
    public int teacherStatus;
    public Catalog catalog = new Catalog();

    public boolean isInBookshelf() {
        return inBookshelf;
    }

    public boolean hasMedia() {
        return media;
    }

    public boolean isAppraiseOpen() {
        return appraiseOpen;
    }

    /** The book's services (favourites). */
    public static class ServiceInfo {
        public boolean available;
        public ServiceConfig config = new ServiceConfig();

        public boolean isAvailable() {
            return available;
        }
    }

    public static class ServiceConfig {
        public boolean favEnabled;

        public boolean isFavEnabled() {
            return favEnabled;
        }
    }

    /** The course's catalogue: its top categories. */
    public static class Catalog {
        public java.util.ArrayList<menu.CategoryNode> categories = new java.util.ArrayList<>();
    }
}
