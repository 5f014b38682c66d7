/*
 * A news row that shows a headline. Because the holder is recycled, the tap listener set in the
 * constructor reads whatever news item was bound last.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.datasource.bean.NewsItem;
import com.fudanpress.aIVj1J1.R;

import listener.BookSetListener;
import model.BookBlock;

/**
 * One news headline of a news block; a tap hands the news to the listener.
 */
public class BannerNewsItemHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private NewsItem news;

    public BannerNewsItemHolder(View itemView, BookSetListener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_item_name);
        // The listener is attached once. It reads the news field when tapped, so it always reports
        // the item bound most recently.
        itemView.setOnClickListener(v -> {
            // Taps on a row that has not been bound yet are ignored.
            if (news != null) listener.onNewsClick(news);
        });
    }

    public void bind(BookBlock block, NewsItem news, int position) {
        // The news item is stored before its text is shown, so that a tap reports this item.
        this.news = news;
        titleView.setText(news.name);
    }
}
