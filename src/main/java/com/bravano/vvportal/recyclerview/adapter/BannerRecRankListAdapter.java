/*
 * A RecyclerView adapter that shows a ranked list of books, each with a cover and a name.
 * setBookBlock copies the books of the block's first group into the adapter's own list and
 * redraws. The item count and binding read only that list. Taps on the cover or the name go to the
 * child-click listener, with the tapped view carrying its book as a tag.
 */
package com.bravano.vvportal.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fudanpress.aIVj1J1.R;

import java.util.ArrayList;

import image.BookImageLoader;
import model.BookBlock;
import model.BookInfo;
import util.TextUtil;

/**
 * The ranked books of a block's first group, one cover and name each. A tap on a book's name or
 * cover reaches the child-click listener with the book as the view's tag.
 */
public class BannerRecRankListAdapter extends BaseQuickAdapter<BookInfo, RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list; setBookBlock refills it, and getItemCount and onBindViewHolder
     * read only from it.
     */
    private final ArrayList<BookInfo> books = new ArrayList<>();

    public void setBookBlock(BookBlock block) {
        books.clear();
        // Only group 0 is shown. A block with no groups leaves the list empty, so zero rows are
        // drawn. Any later groups are never shown.
        if (!block.groups.isEmpty()) {
            books.addAll(block.groups.get(0).books);
        }
        // A full refresh, because the whole list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_book_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create
        // one.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookInfo book = books.get(position);
        ImageView cover = holder.itemView.findViewById(R.id.iv_book_cover);
        TextView name = holder.itemView.findViewById(R.id.tv_book_name);
        name.setText(TextUtil.getBookName(book));
        BookImageLoader.loadCover(cover, cover, BookImageLoader.getCoverPath(book));
        // The tag and the listener are set again on every bind, because a recycled holder still
        // carries the book from its previous row.
        for (View child : new View[]{cover, name}) {
            child.setTag(book);
            child.setOnClickListener(v -> {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                // The position is read when the tap happens, not when the row was bound, so a row
                // that has moved reports where it is now.
                if (listener != null) listener.onItemChildClick(this, v, holder.getAdapterPosition());
            });
        }
    }
}
