package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * STAND-IN for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served
 * by the registry): one tab per page of the pager, titled with the page title; a tap selects the page.
 */
public class SlidingTabLayout extends LinearLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * No page listener is added, so no tab is marked as selected; FlycoTabLayout's
     * SlidingTabLayout moves its indicator and colours the selected title.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
