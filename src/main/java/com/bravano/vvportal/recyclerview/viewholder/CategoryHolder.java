/*
 * A category row that shows a name. The tap listener set once in the constructor reads the
 * category bound last, so a recycled row reports what it shows now.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.BannerItem;

/**
 * One child category of a category block; a tap hands the category to the listener.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onCategoryClick(BannerItem category);
    }

    private final TextView nameView;
    private BannerItem category;

    public CategoryHolder(View itemView, Listener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_item_name);
        itemView.setOnClickListener(v -> {
            // Nothing is reported before the first bind, or when no listener was given.
            if (category != null && listener != null) listener.onCategoryClick(category);
        });
    }

    public void bind(int position, BannerItem category) {
        // Stored before the text is shown, so a tap matches the name on screen.
        this.category = category;
        nameView.setText(category.name);
    }
}
