/*
 * Lays out a RecyclerView's items in a single line, like any LinearLayoutManager, with the
 * orientation and reverse flag its constructor passes to the superclass.
 */
package com.bravano.vvportal.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager for a row that shows visibleCount items across; the row's adapter sizes
 * its items to that count.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int visibleCount) {
        super(context, orientation, reverseLayout);
    }
}
