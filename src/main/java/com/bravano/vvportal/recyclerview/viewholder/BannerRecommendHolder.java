/*
 * Shows one book's cover and name by passing the book to BookItemHolder.bind, whose tap posts an
 * EntryRef. A ChannelCallback can also be stored on the holder through setChannelCallback.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import listener.ChannelCallback;
import model.BookInfo;
import ui.ClickListener;

/**
 * One book of a home row, card or flat alike: cover and name.
 */
public class BannerRecommendHolder extends BookItemHolder {
    /**
     * Null until setChannelCallback is called.
     */
    private ChannelCallback channelCallback;

    public BannerRecommendHolder(View itemView, ClickListener clickListener) {
        super(itemView);
    }

    public void bind(BookInfo book, boolean loading, boolean cardMode) {
        bind(book);
    }

    public void setChannelCallback(ChannelCallback channelCallback) {
        this.channelCallback = channelCallback;
    }
}
