/*
 * One server item's data, with its price, trial and display settings. Several numeric codes are
 * read as booleans through getters. Fee type 0 means free. Trial type 1 means a whole-book trial
 * and 2 a per-lesson trial. Vip type 1 or 2 means a member benefit. Prices keep the server's text
 * and default to "".
 */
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

    // Price, trial and series facts that course menus lock lessons by
    /** The user's price state of the book (null when the server gives none). */
    public PurchaseState chargeInfo;
    /**
     * A second price state, separate from chargeInfo; getPriceInfo() returns chargeInfo, not this
     * one.
     */
    public PurchaseState purchaseState;
    /** 1 the whole book can be tried, 2 some lessons can (trialLessonIds); 0 no trial. */
    public int trialType;
    /**
     * Read for a part trial (trialType 2). It starts empty, so a book without one has no trial
     * lesson ids rather than a null list.
     */
    public java.util.List<String> trialLessonIds = new java.util.ArrayList<>();
    /** Lessons numbered up to freeCount are free. */
    public int freeCount;
    public int seriesFlag;

    /**
     * Returns feeType unchanged, so the charge type and isFree() read the same field.
     */
    public int getChargeType() {
        return feeType;
    }

    public boolean isTrial() {
        return trialType == 1;
    }

    public boolean isPartTrial() {
        return trialType == 2;
    }

    // Owner and pay state on the detail screens (prices and isFree below)
    public int companyId;
    /** The user's pay state of a paid book: 2 not paid. */
    public int payState;

    // VIP gifts
    /** The book's kind as the gift lists show it. */
    public int bookType;

    // Web pages
    /** The page of a web-page item; a path without a scheme is on the app's server. */
    public String url;

    // Live lessons
    /** The keys a recorded lesson's video address is signed with. */
    public String dataKey;
    public String dataSecret;
    public String dataToken;

    // Course detail views
    /** Prices as the server sends them ("39.00"); vipType 1 free for members, 2 a member price. */
    public String price = "";
    public String originalPrice = "";
    public String vipPrice = "";
    public int vipType;
    public int coverType;
    public int coverOption;
    public boolean transparentTitle;
    public boolean shareable;
    /** The detail's extra JSON (recommendations, service). */
    public String extraJson;
    /** 1 card, 2 muke: how the course's detail is laid out; categoryId: the class hour's catalogue category. */
    public int detailStyle;
    public int categoryId;
    /** In a trial, lessons numbered up to trialLessonCount are open. */
    public int trialLessonCount;

    /**
     * Checks only feeType, so a paid book the user has already bought still returns false here;
     * chargeInfo's own isFree() covers that case.
     */
    public boolean isFree() {
        return feeType == 0;
    }

    /**
     * True for both member kinds: vipType 1 (free for members) and 2 (a member price). Zero or any
     * other code gives false.
     */
    public boolean hasVipBenefit() {
        return vipType == 1 || vipType == 2;
    }

    public boolean isTransparentTitle() {
        return transparentTitle;
    }

    public boolean isShareable() {
        return shareable;
    }

    public PurchaseState getPriceInfo() {
        return chargeInfo;
    }

    // Shelf
    /** The book's download mode on the shelf. */
    public int mode;
}
