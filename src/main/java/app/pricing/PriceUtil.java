/*
 * Static helpers with no state of their own, each reading book fields or setting views directly.
 * Prices arrive as strings and all go through parsePrice, which turns blank or unreadable text
 * into 0. The access and lock rules share one order: a zero charge type or a free purchase state
 * opens everything before any other test applies.
 */
package app.pricing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bravano.vvportal.customview.ChannelTitleBar;

import menu.CategoryNode;
import model.BookBlock;
import model.BookDetailListener;
import model.BookInfo;
import model.PurchaseState;
import util.DensityUtil;

/**
 * Price facts of a book and the shared layout of the home blocks (title bar and spacing) and of
 * course menus (lesson access, row indents).
 */
public class PriceUtil {

    /**
     * The book's fee type is returned unchanged.
     */
    public static int getFreeType(BookInfo book) {
        return book.feeType;
    }

    /**
     * titleStyle 1 hides the title bar; any other style shows the title, the subtitle and, when
     * showMore is set, the more button.
     */
    public static void setupTitleBar(int titleStyle, String title, String subtitle, ChannelTitleBar titleBar, boolean showMore) {
        // Style 1 returns early, so the title and the more button keep whatever they held before.
        if (titleStyle == 1) {
            titleBar.setVisibility(View.GONE);
            return;
        }
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(title, subtitle);
        titleBar.setMoreVisible(showMore);
    }

    /** Puts a 10dp gap above a block. */
    public static void applyBlockSpacing(View itemView, BookBlock block) {
        // The gap is converted from dp to pixels; the left, right and bottom paddings the view
        // already has are kept.
        itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dpToPx(10), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /** The first block sits at the top with no gap. */
    public static void applyFirstBlockSpacing(View itemView) {
        itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    // Course menus

    /**
     * How a course's lessons may be opened: 0 all open (free, or nothing to pay for this user),
     * 1 beyond the free lessons only for authorised users (fee type 2), 2 beyond the free lessons
     * only after buying.
     */
    public static int getAccessType(BookInfo book, PurchaseState chargeInfo, int chargeType) {
        // A null chargeInfo never counts as free. Example: chargeType 2 with a non-free chargeInfo
        // gives 1, chargeType 1 gives 2, and chargeType 0 gives 0 whatever chargeInfo holds.
        if (chargeType == 0 || (chargeInfo != null && chargeInfo.isFree())) {
            return 0;
        }
        return chargeType == 2 ? 1 : 2;
    }

    /** Indents a menu row by its node's level: level 0, 1, and 2 or deeper. */
    public static void applyPadding(CategoryNode node, int level0, int level1, int level2, View row) {
        // Any level above 1 takes level2; a node at level 3 is indented like one at level 2.
        int left = node.level == 0 ? level0 : node.level == 1 ? level1 : level2;
        row.setPadding(left, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
    }

    // Book detail screens

    /** The current price and, struck through, the original one when it is higher (as for the course details). */
    public static void showPrice(BookInfo book, TextView originalView, TextView currentView, Context context) {
        // The cast picks the listener overload; an uncast null would match both showPrice
        // signatures and not compile.
        showPrice(book, originalView, currentView, (model.BookDetailListener) null);
    }

    /** The user's pay state of the book as the server gives it: 2 means not paid. */
    public static int getDiscountType(BookInfo book) {
        return book.payState;
    }

    // Search result list

    /** The layout of the search result list: one column. */
    public static GridLayoutManager createGridLayoutManager(Context context) {
        // A grid with a span count of 1, so each row holds one result.
        return new GridLayoutManager(context, 1);
    }

    // Word books (WordBookTrial)

    /**
     * What a book asks before use, by the same rule as its lessons: 0 nothing, 1 a signed-in user
     * (fee type 2), 2 buying it (a timed trial may apply).
     */
    public static int getAccessStatus(BookInfo book) {
        // The book's own purchase state and charge type feed the same rule as the lesson menus, so
        // a book and its lessons always agree.
        return getAccessType(book, book.chargeInfo, book.getChargeType());
    }

    // Shelf

    /**
     * The state and progress a downloaded series takes when one of its books (bookId) changes download mode (0 a
     * progress update, 1 started, 2 waiting, 3 paused, 4 failed); null when the book is not one of the series'.
     */
    public static int[] resolveState(model.BookItem series, int bookId, int downloadMode, int state) {
        // The related ids are held as strings, so bookId 42 is looked up as "42".
        if (!series.relatedIds.contains(String.valueOf(bookId))) {
            return null;
        }
        // Mode 0, a progress update, is shown as started (1); the other modes pass through. The
        // series' progress is truncated to an int.
        return new int[]{downloadMode == 0 ? 1 : downloadMode, (int) series.progress};
    }

    // Course detail views

    /**
     * The current price and, struck through, the original one; the shown price is kept in the
     * listener.
     */
    public static void showPrice(BookInfo book, TextView originalView, TextView currentView, BookDetailListener listener) {
        double price = parsePrice(book.price);
        // A fixed locale keeps the decimal point a dot on any device; "12.5" shows as "¥12.50".
        currentView.setText(String.format(java.util.Locale.CHINA, "¥%.2f", price));
        // Only a strictly higher original price is shown: 9.9 against 19.9 strikes through
        // "¥19.90", while equal prices clear the original view.
        if (parsePrice(book.originalPrice) > price) {
            originalView.setText(String.format(java.util.Locale.CHINA, "¥%.2f", parsePrice(book.originalPrice)));
            originalView.setPaintFlags(originalView.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalView.setText("");
        }
        // A null listener skips this step; the price given to the listener is the parsed one, 0
        // for unreadable text.
        if (listener != null) listener.price = price;
    }

    /** The member price of the book, or its list price when original is set. */
    public static double getVipPrice(BookInfo book, boolean original) {
        // With original set, the list price field is read instead of the member price field.
        return parsePrice(original ? book.price : book.vipPrice);
    }

    /**
     * How a course's lessons are locked: 0 open (free, or nothing left to pay), 1 a trial of the
     * whole course, 2 a trial of some lessons, 3 locked until bought.
     */
    public static int getLessonLockState(BookInfo book, int feeType, PurchaseState priceInfo) {
        // Free wins over any trial, and a whole-course trial is tested before a part trial, so a
        // book flagged as both gives 1.
        if (feeType == 0 || (priceInfo != null && priceInfo.isFree())) {
            return 0;
        }
        if (book.isTrial()) return 1;
        if (book.isPartTrial()) return 2;
        return 3;
    }

    private static double parsePrice(String price) {
        try {
            // Null, empty and unparseable text all give 0, so "abc" shows as ¥0.00.
            return price == null || price.isEmpty() ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
