package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import model.BookBlock;
import model.BookInfo;

/**
 * One book of a book list: cover and name.
 */
public class BookListHolder extends BookItemHolder {

    public BookListHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, BookInfo book, boolean loading, BookBlock block) {
        bind(book);
    }
}
