package app.pricing;

import android.view.View;

import com.bravano.vvportal.customview.ChannelTitleBar;

import model.BookBlock;
import model.BookInfo;
import util.DensityUtil;

/**
 * Price facts of a book and the shared layout of the home blocks (title bar and spacing).
 */
public class PriceUtil {

    public static int getFreeType(BookInfo book) {
        return book.feeType;
    }

    /**
     * titleStyle 1 hides the title bar; any other style shows the title, the subtitle and, when
     * showMore is set, the more button.
     */
    public static void setupTitleBar(int titleStyle, String title, String subtitle, ChannelTitleBar titleBar, boolean showMore) {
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
        itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dpToPx(10), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    /** The first block sits at the top with no gap. */
    public static void applyFirstBlockSpacing(View itemView) {
        itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
