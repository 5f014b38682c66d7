/*
 * Binds a search hit as a headline that may carry keyword highlighting, and hands the bound item
 * to the news listener on tap.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.datasource.bean.SearchItem;
import com.fudanpress.aIVj1J1.R;

import app.adapter.SearchResultAdapter;
import listener.NewsItemListener;
import util.TextUtil;

/**
 * One news row of a search result: its headline with the keyword highlighted; a tap opens the news.
 */
public class SearchNewsItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private SearchItem item;

    /** A tap goes to the listener (if any) with the row's item. */
    public SearchNewsItemHolder(View itemView, NewsItemListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_item_name);
        itemView.setOnClickListener(v -> {
            if (listener != null && item != null) listener.onNewsItemClick(item);
        });
    }

    public void bind(SearchItem item, int position, String keyword) {
        // Kept so that the click handler, made once, reports the item last bound.
        this.item = item;
        CharSequence highlighted = SearchResultAdapter.highlightKeyword(item.name, keyword);
        // When the highlighter returns null the plain name is shown instead, so the text is always
        // replaced and a recycled headline never stays.
        if (highlighted != null) {
            nameView.setText(highlighted);
        } else {
            TextUtil.setText(nameView, item.name);
        }
    }
}
