package app.pricing;

import android.view.View;

import com.flyco.tablayout.SlidingScaleTabLayout;

/** The tab strip over a detail screen's pages. */
public class TabLayoutUtil {

    /** lastIndex is the index of the last page: with a single page (0) the strip is hidden. */
    public static void adjustTabs(int lastIndex, SlidingScaleTabLayout tabLayout) {
        tabLayout.setVisibility(lastIndex > 0 ? View.VISIBLE : View.GONE);
    }
}
