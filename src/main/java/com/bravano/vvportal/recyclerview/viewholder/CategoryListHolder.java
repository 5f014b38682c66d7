/*
 * A category row that shows its own name over a list of its children's names, one text view each,
 * made from holder_child_name. Both bind and a tap read the stored banner and block. A tap on any
 * part of the row, child names included, opens the banner's full list through the BookSetAction.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import listener.BookSetAction;
import model.BannerItem;
import model.BookBlock;

/**
 * One category banner shown as its name over the names of its child entries; a tap opens the
 * banner's full list.
 */
public class CategoryListHolder extends RecyclerView.ViewHolder {
    private final LayoutInflater inflater;
    private final TextView nameView;
    private final ViewGroup childList;
    private BannerItem item;
    /**
     * Kept so that the tap can pass the block that this row was bound with.
     */
    private BookBlock block;

    public CategoryListHolder(View itemView, LayoutInflater inflater, BookSetAction categoryListener) {
        super(itemView);
        this.inflater = inflater;
        nameView = itemView.findViewById(R.id.tv_item_name);
        childList = itemView.findViewById(R.id.ll_item_children);
        itemView.setOnClickListener(v -> {
            if (item != null && categoryListener != null) {
                // Passes only the banner's id and name and the block; the other arguments are
                // fixed at null or 0.
                categoryListener.openMoreList(item.id, null, 0, null, 0, item.name, block);
            }
        });
    }

    public void bind(BannerItem item, BookBlock block) {
        this.item = item;
        this.block = block;
        nameView.setText(item.name);
        // Rows are recycled, so the old child views are cleared first; without this, children
        // would pile up from earlier binds.
        childList.removeAllViews();
        // item.items must not be null. An empty list shows only the banner's name.
        for (BannerItem child : item.items) {
            // Inflated without attaching so that childList's layout params are applied, then added
            // by hand.
            TextView childView = (TextView) inflater.inflate(R.layout.holder_child_name, childList, false);
            childView.setText(child.name);
            childList.addView(childView);
        }
    }
}
