package app.pricing;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The tab strip of a detail page's pages.
 */
public class TabLayoutUtil {

    /** Up to four tabs share the strip's width equally; more tabs scroll at their own widths. */
    public static void adjustTabLayout(int tabCount, SlidingTabLayout tabLayout) {
        tabLayout.setTabSpaceEqual(tabCount <= 4);
    }
}
