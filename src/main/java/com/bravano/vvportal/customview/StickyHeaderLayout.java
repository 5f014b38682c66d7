/*
 * A NestedScrollView for a detail page whose content begins with its header. scrollToHeader
 * animates back to scroll position zero.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scrolling detail page whose header sits at its top.
 */
public class StickyHeaderLayout extends NestedScrollView {

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls back to the header. */
    public void scrollToHeader() {
        smoothScrollTo(0, 0);
    }
}
