package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import listener.BookClickListener;
import listener.ItemEventListener;
import model.BookInfo;
import ui.ClickListener;

/**
 * One book of a "more" list: cover and name. With a book listener set, a tap goes to it instead
 * of the app-wide book routing.
 */
public class MoreBookHolder extends BookItemHolder {
    private BookInfo book;

    public MoreBookHolder(View itemView, ItemEventListener itemListener, ClickListener clickListener) {
        super(itemView);
    }

    public void setBookClickListener(BookClickListener listener) {
        if (listener != null) {
            itemView.setOnClickListener(v -> {
                if (book != null) listener.onBookClick(book);
            });
        }
    }

    public void bind(int position, BookInfo book) {
        this.book = book;
        bind(book);
    }
}
