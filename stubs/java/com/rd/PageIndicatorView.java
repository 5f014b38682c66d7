package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served by Maven Central):
 * shows the pager's page as dots, the current one filled.
 */
public class PageIndicatorView extends TextView {
    private ViewPager viewPager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
        showDots();
    }

    /**
     * The dots are text characters, rebuilt only when a page is selected, while PageIndicatorView
     * paints and animates its own dots.
     */
    private void showDots() {
        StringBuilder dots = new StringBuilder();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            dots.append(i == viewPager.getCurrentItem() ? '●' : '○');
        }
        setText(dots);
    }
}
