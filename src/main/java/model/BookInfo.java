package model;

/**
 * One book, course or other item of the server's data, as the home blocks show and open it.
 */
public class BookInfo extends BaseItem {
    public int id;
    public String identifier;
    public int ownerId;
    public String ownerIdentifier;
    public String author;
    public String intro;
    public String cover;
    public int itemType;
    public int innerType;
    public int feeType;
    public String primaryExtra;
    public String secondaryExtra;
    /** The book's content JSON (catalogue, lessons) as the server sends it. */
    public String contentData;

    // --- price, trial and series facts that course menus lock lessons by (adapters) ---
    /** The user's price state of the book (null when the server gives none). */
    public PurchaseState chargeInfo;
    public PurchaseState purchaseState;
    /** 1 the whole book can be tried, 2 some lessons can (trialLessonIds); 0 no trial. */
    public int trialType;
    public java.util.List<String> trialLessonIds = new java.util.ArrayList<>();
    /** Lessons numbered up to freeCount are free. */
    public int freeCount;
    public int seriesFlag;

    public int getChargeType() {
        return feeType;
    }

    public boolean isTrial() {
        return trialType == 1;
    }

    public boolean isPartTrial() {
        return trialType == 2;
    }

    // --- VIP gifts ---
    /** The book's kind as the gift lists show it. */
    public int bookType;

    // --- shelf ---
    /** The book's download mode on the shelf. */
    public int mode;

    // --- web pages (web) ---
    /** The page of a web-page item; a path without a scheme is on the app's server. */
    public String url;

    // --- live lessons (web) ---
    /** The keys a recorded lesson's video address is signed with. */
    public String dataKey;
    public String dataSecret;
    public String dataToken;
}
