/*
 * A book row in a "more" list or in search results. bind stores the book here and in
 * BookItemHolder for the cover and name. setBookClickListener replaces the base holder's click
 * handler. Search binding writes over the name with a highlighted version.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

import app.adapter.SearchResultAdapter;

import listener.BookClickListener;
import listener.ItemEventListener;
import listener.SearchItemListener;
import model.BookInfo;
import ui.ClickListener;

/**
 * One book of a "more" list: cover and name. With a book listener set, a tap goes to it instead
 * of the app-wide book routing.
 */
public class MoreBookHolder extends BookItemHolder {
    /**
     * BookItemHolder's field is private, so this copy is what the replacement click listener
     * reads.
     */
    private BookInfo book;

    public MoreBookHolder(View itemView, ItemEventListener itemListener, ClickListener clickListener) {
        super(itemView);
    }

    public void setBookClickListener(BookClickListener listener) {
        // A null listener keeps the base holder's EntryRef posting as the tap action.
        if (listener != null) {
            itemView.setOnClickListener(v -> {
                if (book != null) listener.onBookClick(book);
            });
        }
    }

    public void bind(int position, BookInfo book) {
        this.book = book;
        // The base bind fills the cover and name and also stores the book for the default tap.
        bind(book);
    }

    // Search results
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A SearchItemListener is passed as a BookClickListener, so taps on search results go to it.
     */
    public void setSearchItemListener(SearchItemListener listener) {
        setBookClickListener(listener);
    }

    /** Binds a found book with the keyword highlighted in its name (the holder's keyword when none is given). */
    public void bindSearchResult(int position, BookInfo book, String keyword) {
        bind(position, book);
        // A non-null argument is used first. For example, bindSearchResult(p, b, null) after
        // setKeyword("math") highlights "math". If highlightKeyword returns null, the plain name
        // stays.
        CharSequence name = SearchResultAdapter.highlightKeyword(book.name, keyword != null ? keyword : this.keyword);
        if (name != null) {
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(name);
        }
    }
}
