/*
 * Shows one series as an optional title over a list of book names that is rebuilt from scratch on
 * every bind. The constructor fixes whether the title shows and which listener gets taps. bind
 * then clears the child container, inflates one name view per book and wires each one to report
 * its own book.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import entity.ChannelItem;
import listener.ItemEventListener;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import ui.ClickListener;

/**
 * One series (or channel) of a channel block: its title, when shown, over the names of its books.
 * A tap on a book hands it to the item listener.
 */
public class NormalBannerHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final ViewGroup bookList;
    private final boolean showTitle;
    private final ItemEventListener itemListener;

    public NormalBannerHolder(View itemView, boolean showTitle, ItemEventListener itemListener, ClickListener clickListener, int gridSpan, boolean isChannelList) {
        super(itemView);
        this.showTitle = showTitle;
        this.itemListener = itemListener;
        titleView = itemView.findViewById(R.id.tv_item_name);
        bookList = itemView.findViewById(R.id.ll_item_children);
    }

    public void bind(int position, BookBlock block, BookItem series, String title, ChannelItem channel) {
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        // The container is cleared before the null check, so a recycled row that had books shows
        // none when it is bound to a null series.
        bookList.removeAllViews();
        if (series == null) return;
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (BookInfo book : series.books) {
            // Inflating with the container as parent but not attaching keeps the layout's params;
            // the view is added by hand below, so a series of three books gives exactly three
            // children.
            TextView bookView = (TextView) inflater.inflate(R.layout.holder_child_name, bookList, false);
            bookView.setText(book.name);
            // Each lambda captures its own loop book, so a tap reports the book whose name was
            // tapped.
            bookView.setOnClickListener(v -> itemListener.onItemClick(book));
            bookList.addView(bookView);
        }
    }
}
