/*
 * A course row: bind hands the course to BookItemHolder, which shows its cover and name and routes
 * taps. bindSearchResult first binds normally and then writes over the name with a version that
 * highlights the keyword.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

import app.adapter.SearchResultAdapter;

import model.BookInfo;

/**
 * One course of a course list: cover and name.
 */
public class BannerCourseItemHolder extends BookItemHolder {

    public BannerCourseItemHolder(View itemView) {
        super(itemView);
    }

    public void bind(BookInfo book, int position, int count) {
        // The position and count do not change what is shown.
        bind(book);
    }

    /** Binds a found course with the keyword highlighted in its name. */
    public void bindSearchResult(BookInfo book, int position, int count, String keyword) {
        bind(book, position, count);
        CharSequence name = SearchResultAdapter.highlightKeyword(book.name, keyword);
        // When highlightKeyword returns null, the plain name set by bind stays in place.
        if (name != null) {
            ((TextView) itemView.findViewById(R.id.tv_book_name)).setText(name);
        }
    }
}
