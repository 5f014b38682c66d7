/*
 * Shows a book's cover and name by passing only the book to BookItemHolder.bind; taps use the base
 * holder's EntryRef posting.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import model.BookInfo;
import ui.ClickListener;

/**
 * One book of a home row, card or flat alike: cover and name.
 */
public class BannerRecommendCardHolder extends BookItemHolder {
    public BannerRecommendCardHolder(View itemView, ClickListener clickListener) {
        super(itemView);
    }

    public void bind(BookInfo book, boolean loading, boolean cardMode) {
        bind(book);
    }
}
