/*
 * Lists the lessons of one BookInfo in an order the caller can flip. setData copies lessons into
 * an owned list and always sorts them, while sortItems re-sorts only when the direction changes.
 * Both paths go through sortItemsIfChanged and compareItems, which order lessons by their
 * sortOrder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.SpecialDetailItemHolder;

import model.BookInfo;
import special.Lesson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecialDetailAdapter extends RecyclerView.Adapter<SpecialDetailItemHolder> {
    /**
     * Direction of the last sort, true for descending; it is public, so callers can read the
     * current order.
     */
    public boolean sortDescending;
    private List<Lesson> items;
    private BookInfo specialInfo;
    private final LayoutInflater inflater;

    public SpecialDetailAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        items = new ArrayList<>();
    }

    @Override
    public SpecialDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_special_detail_content_item, parent, false);
        return new SpecialDetailItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialDetailItemHolder holder, int position) {
        Lesson item = items.get(position);
        // Every row is bound with the same specialInfo that setData stored.
        holder.bind(specialInfo, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, so changes made by the caller alter the rows.
     */
    public List<Lesson> getItems() {
        return items;
    }

    public void setData(List<Lesson> items, BookInfo specialInfo, boolean newSort) {
        this.specialInfo = specialInfo;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        sortItemsIfChanged(newSort, true);
    }

    /**
     * Clears only the first selected lesson it finds, then redraws all rows.
     */
    public void resetSelection() {
        for (Lesson item : items) {
            if (item.isSelected()) {
                item.selectState = 0;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void sortItems(boolean newSort) {
        sortItemsIfChanged(newSort, false);
    }

    /**
     * forceUpdate sorts even when the direction is unchanged, which setData needs after new items
     * arrive.
     */
    public void sortItemsIfChanged(boolean newSort, boolean forceUpdate) {
        if (forceUpdate || sortDescending != newSort) {
            sortDescending = newSort;
            //false: ascending
            //true: descending
            Collections.sort(items, (o1, o2) -> compareItems(newSort, o1, o2));
            notifyDataSetChanged();
        }
    }

    /**
     * Orders by sortOrder: for 3 and 5, ascending returns -2, so 3 comes first; descending returns
     * 2, so 5 comes first.
     */
    private static int compareItems(boolean newSort, Lesson o1, Lesson o2) {
        if (newSort) {
            return - (o1.sortOrder - o2.sortOrder);

        } else {
            return o1.sortOrder - o2.sortOrder;
        }
    }
}
