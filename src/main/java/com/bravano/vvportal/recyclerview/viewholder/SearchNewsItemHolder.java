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
 * One news row of a search result: its headline with the keyword highlighted.
 */
public class SearchNewsItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public SearchNewsItemHolder(View itemView, NewsItemListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_item_name);
    }

    public void bind(SearchItem item, int position, String keyword) {
        CharSequence highlighted = SearchResultAdapter.highlightKeyword(item.name, keyword);
        if (highlighted != null) {
            nameView.setText(highlighted);
        } else {
            TextUtil.setText(nameView, item.name);
        }
    }
}
