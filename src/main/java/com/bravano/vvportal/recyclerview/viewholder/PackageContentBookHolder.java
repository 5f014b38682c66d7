/*
 * Sizes a book cell from the list's dimensions and shows the bound book through the base holder's
 * bind, keeping the book so taps can report it.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import listener.ItemEventListener;
import model.BookInfo;
import model.BookItem;

/**
 * One book of a package, sized as the package list asks: cover and name. A tap goes to the item
 * listener when there is one, else to the app-wide book routing.
 */
public class PackageContentBookHolder extends BookItemHolder {
    private BookInfo book;

    public PackageContentBookHolder(View itemView, Activity activity, float itemHeight, float itemWidth, BookItem layoutConfig, ItemEventListener clickListener) {
        super(itemView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Only positive sizes override the layout; the cast truncates, so 120.7 becomes 120
        // pixels, and 0 keeps the layout's own size.
        if (itemWidth > 0) params.width = (int) itemWidth;
        if (itemHeight > 0) params.height = (int) itemHeight;
        if (clickListener != null) {
            itemView.setOnClickListener(v -> {
                if (book != null) clickListener.onItemClick(book);
            });
        }
    }

    public void bind(int position, BookInfo book) {
        // The book is stored before the base bind so that the tap handler, set up once in the
        // constructor, reports this book.
        this.book = book;
        bind(book);
    }
}
