/*
 * A row with nothing in it, used where a category banner's style has no layout.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty row for a category banner whose style has no layout.
 */
public class ChannelNoneHolder extends RecyclerView.ViewHolder {
    public ChannelNoneHolder(View itemView) {
        super(itemView);
    }
}
