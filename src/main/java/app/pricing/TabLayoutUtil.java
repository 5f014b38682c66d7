/*
 * Sets the bar's weight sum to the tab count, with a floor of 1 for zero or negative counts.
 */
package app.pricing;

import android.widget.LinearLayout;

/**
 * Tab bar sizing: the bar is shared among the given number of tabs.
 */
public class TabLayoutUtil {

    public static void setupTabs(int tabCount, LinearLayout tabLayout) {
        tabLayout.setWeightSum(Math.max(1, tabCount));
    }
}
