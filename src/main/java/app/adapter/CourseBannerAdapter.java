/*
 * Lists BookInfo entries, using each entry's raw itemType as its view type: type 10 gets a
 * BannerCourseItemHolder and every other type a BookListHolder, both inflated from the same
 * layout. The allLoaded flag, passed to each BookListHolder bind, is true only when every entry
 * passes ItemTypes.isTypeCOrType11OrType10. Appending, replacing or clearing the list each ends
 * with a full redraw.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookListHolder;

import java.util.ArrayList;

import app.pricing.ItemTypes;
import ui.ClickListener;
import listener.ItemEventListener;

public class CourseBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;

    private ArrayList<BookInfo> books;
    private boolean allLoaded;

    /**
     * A non-null list is kept by reference, so later appends also change the caller's list.
     * allLoaded starts true without checking these initial books.
     */
    public CourseBannerAdapter(Activity activity, ArrayList<BookInfo> books,
                               ClickListener clickListener, int buttonSize,
                               ItemEventListener itemEventListener) {
        inflater = LayoutInflater.from(activity);
        allLoaded = true;

        if (books != null) {
            this.books = books;
        } else {
            this.books = new ArrayList<>();
        }
    }

    /**
     * Stops at the first entry that fails the check; an empty list leaves the flag true.
     */
    private void updateAllLoaded() {
        allLoaded = true;
        for (BookInfo bookInfo : books) {
            if (!ItemTypes.isTypeCOrType11OrType10(bookInfo.itemType)) {
                allLoaded = false;
                break;
            }
        }
    }

    public void appendBooks(ArrayList<BookInfo> moreBooks) {
        // Null or empty input returns early without a redraw.
        if (moreBooks == null || moreBooks.isEmpty()) return;

        books.addAll(moreBooks);
        updateAllLoaded();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the raw itemType is the view type, onCreateViewHolder only tells 10 apart from
        // everything else.
        return books.get(position).itemType;
    }

    public void clearBooks() {
        books.clear();
        allLoaded = true;
        notifyDataSetChanged();
    }

    public ArrayList<BookInfo> getBooks() {
        return books;
    }

    /**
     * Null or empty input leaves the list empty and the flag true.
     */
    public void replaceBooks(ArrayList<BookInfo> newBooks) {
        books.clear();
        if (newBooks != null && !newBooks.isEmpty()) {
            books.clear();
            books.addAll(newBooks);
        }
        updateAllLoaded();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentHolder, int position) {
        BookInfo itemData = books.get(position);

        if (contentHolder instanceof BookListHolder) {
            ((BookListHolder) contentHolder).bind(position, itemData, allLoaded, null);
        } else if (contentHolder instanceof BannerCourseItemHolder) {
            ((BannerCourseItemHolder) contentHolder).bind(itemData, position, books.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType != 10) {
            View view = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BookListHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BannerCourseItemHolder(view);
        }

        return holder;
    }
}
