/*
 * A book-list row that sends every bind to BookItemHolder.bind, which shows the cover and name and
 * posts an EntryRef when tapped.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;

import listener.ItemEventListener;
import model.BookBlock;
import model.BookInfo;
import ui.ClickListener;

/**
 * One book of a book list: cover and name.
 */
public class BookListHolder extends BookItemHolder {

    public BookListHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, BookInfo book, boolean loading, BookBlock block) {
        // Only the book reaches the shown row; the position, loading flag and block do not change
        // it.
        bind(book);
    }

    /** The book-list adapter's row; the list's layout flags, sizes and listeners are not used. */
    public BookListHolder(View itemView, Activity activity, boolean layoutType, boolean displayMode, int size,
                          ClickListener displayHelper, ItemEventListener itemListener, int count) {
        this(itemView);
    }
}
