package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import model.BookInfo;

/**
 * One course of a course list: cover and name.
 */
public class BannerCourseItemHolder extends BookItemHolder {

    public BannerCourseItemHolder(View itemView) {
        super(itemView);
    }

    public void bind(BookInfo book, int position, int count) {
        bind(book);
    }
}
