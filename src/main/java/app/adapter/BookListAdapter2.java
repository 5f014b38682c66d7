/*
 * Shows book entries in a list, with a course-style row for items whose itemType is 10 and a book
 * row for every other item. The adapter keeps the list it is given and changes that list in place:
 * appendItems grows it with a ranged insert notice, while setItems and clearItems replace or empty
 * it and redraw every row. getItemViewType passes each item's itemType to onCreateViewHolder,
 * which uses it to pick the holder class that onBindViewHolder then fills.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;
import base.BaseListAdapter;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.MoreBookHolder;

import java.util.ArrayList;

import listener.BookClickListener;

public class BookListAdapter2 extends BaseListAdapter {

    private LayoutInflater inflater;
    private ArrayList<BookInfo> items;
    private final BookClickListener listener;


    /**
     * The caller's list is kept by reference, not copied, so later changes made through this
     * adapter also appear in the caller's list; a null list becomes a new empty one.
     */
    public BookListAdapter2(Context context, ArrayList<BookInfo> items, BookClickListener l) {
        inflater = LayoutInflater.from(context);
        this.listener = l;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public void appendItems(ArrayList<BookInfo> list) {
        if (list != null && !list.isEmpty()) {
            // The old size is the start of the inserted range, e.g. 5 items plus 3 new ones sends
            // notifyItemRangeInserted(5, 3).
            int count = items.size();
            items.addAll(list);
            notifyItemRangeInserted(count, list.size());

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so callers can change the adapter's data without any change
     * notice.
     */
    public ArrayList<BookInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<BookInfo> newItems) {
        // Copying first matters when newItems is the backing list itself, for example a list taken
        // from getItems(): without the copy, items.clear() would empty the source before addAll
        // reads it.
        ArrayList<BookInfo> source = newItems == null ? null : new ArrayList<>(newItems);
        items.clear();
        if (source != null && !source.isEmpty()) {
            items.addAll(source);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookInfo course = items.get(position);
        if (holder instanceof MoreBookHolder) {
            ((MoreBookHolder) holder).bind(position, course);
        } else if (holder instanceof BannerCourseItemHolder) {
            // 课程样式
            ((BannerCourseItemHolder) holder).bind(course, position, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 10 comes from BookInfo.itemType and selects the course layout; any other value
        // falls through to the book layout, which also gets the inherited item and click listeners
        // and the book listener.
        if (viewType != 10) {
            View view = inflater.inflate(R.layout.holder_more_book, parent, false);
            holder = new MoreBookHolder(view, itemListener, clickListener);
            ((MoreBookHolder) holder).setBookClickListener(listener);
        } else {
            View view = inflater.inflate(R.layout.item_course, parent, false);
            holder = new BannerCourseItemHolder(view);
        }
        return holder;
    }


}
