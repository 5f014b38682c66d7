package app.pricing;

import android.view.View;

import menu.CategoryNode;
import model.BookInfo;
import model.PurchaseState;

/**
 * Price facts of a book and the shared layout of lists.
 */
public class PriceUtil {

    // --- course menus (adapters) ---

    /**
     * How a course's lessons may be opened: 0 all open (free, or nothing to pay for this user),
     * 1 beyond the free lessons only for authorised users (fee type 2), 2 beyond the free lessons
     * only after buying.
     */
    public static int getAccessType(BookInfo book, PurchaseState chargeInfo, int chargeType) {
        if (chargeType == 0 || (chargeInfo != null && chargeInfo.isFree())) {
            return 0;
        }
        return chargeType == 2 ? 1 : 2;
    }

    /** Indents a menu row by its node's level: level 0, 1, and 2 or deeper. */
    public static void applyPadding(CategoryNode node, int level0, int level1, int level2, View row) {
        int left = node.level == 0 ? level0 : node.level == 1 ? level1 : level2;
        row.setPadding(left, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
    }
}
