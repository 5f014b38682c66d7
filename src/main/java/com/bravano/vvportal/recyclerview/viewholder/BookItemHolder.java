/*
 * The base holder for a book row, extended by most of the book holders in this package. bind
 * stores the book and fills the cover and the name. The click listener set in the constructor
 * posts the stored book on the event bus.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import bus.EventBusHelper;
import dict.holder.EntryRef;
import image.BookImageLoader;
import model.BookInfo;
import util.TextUtil;

/**
 * Row of one book in a home list: cover and name. A tap posts the book as an EntryRef, which the
 * host (CourseActivity) opens by its type.
 */
public class BookItemHolder extends RecyclerView.ViewHolder {
    private final ImageView coverView;
    private final TextView nameView;
    /**
     * Null until the first bind, so a tap before then posts nothing.
     */
    private BookInfo book;

    public BookItemHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.iv_book_cover);
        nameView = itemView.findViewById(R.id.tv_book_name);
        // Reads the book when the tap happens, so a recycled holder posts the book it shows now.
        itemView.setOnClickListener(v -> {
            if (book != null) EventBusHelper.getBus().post(new EntryRef(book));
        });
    }

    /**
     * Protected, so subclasses put their own bind overloads in front of it.
     */
    protected void bind(BookInfo book) {
        this.book = book;
        nameView.setText(TextUtil.getBookName(book));
        BookImageLoader.loadCover(coverView, coverView, BookImageLoader.getCoverPath(book));
    }

    public void setItemWidth(int width) {
        // Changes the existing params in place without requesting a layout, so the width is
        // applied on the next layout pass. itemView must already have layout params.
        itemView.getLayoutParams().width = width;
    }
}
