/*
 * Shows a cover bitmap and the header books' names as one line, and hands the bound list to a
 * listener on tap. The bitmap and the listener arrive separately from bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;
import shelf.ShelfBaseAdapter;

/**
 * The shelf's header: a cover picture and the names of the header's books; a tap hands the books to the listener.
 */
public class ShelfHeaderHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onHeaderClick(List<BookInfo> books);
    }

    private final ImageView cover;
    private final TextView books;
    /**
     * Read when the tap happens, so it may be set before or after bind.
     */
    private Listener listener;

    public ShelfHeaderHolder(View view, ShelfBaseAdapter adapter) {
        super(view);
        cover = view.findViewById(R.id.iv_shelf_header_cover);
        books = view.findViewById(R.id.tv_shelf_header_books);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(ArrayList<BookInfo> headerBooks) {
        List<String> names = new ArrayList<>();
        for (BookInfo book : headerBooks) {
            names.add(book.name);
        }
        // Names are joined with the ideographic comma: books A, B and C give "A、B、C", and an empty
        // list gives empty text.
        books.setText(String.join("、", names));
        // Registered again on every bind so the tap carries this bind's list, not an earlier one.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onHeaderClick(headerBooks);
        });
    }

    /** Shows the picture, cropped to fill the header or whole. */
    public void setCoverBitmap(Bitmap bitmap, boolean shouldCrop) {
        cover.setScaleType(shouldCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        cover.setImageBitmap(bitmap);
    }
}
