/*
 * Lists purchased books, or shows a single placeholder row when the list is empty. setItems copies
 * the entries into the adapter's own list and records whether any arrived, and the empty or
 * non-empty state picks both the row count and the view type. Each book row gets the cover size
 * and the price and discount flags fixed at construction. When a row is recycled its cover image
 * is cleared.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.PurchaseBook;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseHolder;
import com.bravano.vvportal.recyclerview.viewholder.PurchaseHolder;

import java.util.ArrayList;

public class PurchaseAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<PurchaseBook> items;
    private PurchaseHolder.PurchaseListener listener;
    private NoPurchaseHolder.NoPurchaseListener noPurchaseListener;
    private final int itemWidth;
    private final int itemHeight;

    /**
     * Starts true and is set again on each setItems call, so the placeholder can tell the initial
     * empty state from an empty result.
     */
    private boolean hasItems;

    /**
     * Fixed for the adapter's life and passed unchanged to every purchase holder.
     */
    private final boolean showPrice;
    private final boolean showDiscount;

    public PurchaseAdapter(Context context, PurchaseHolder.PurchaseListener listener, NoPurchaseHolder.NoPurchaseListener noPurchaseListener, boolean showPrice, boolean showDiscount) {
        this.showPrice = showPrice;
        this.showDiscount = showDiscount;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.noPurchaseListener = noPurchaseListener;
        items = new ArrayList<>();
        hasItems = true;

        Resources resources = context.getResources();
        itemWidth = resources.getDimensionPixelSize(R.dimen.purchase_book_width);
        itemHeight = resources.getDimensionPixelSize(R.dimen.purchase_book_height);
    }

    /**
     * The entries are copied into the adapter's list, so later changes to newItems do not affect
     * what is shown.
     */
    public void setItems(ArrayList<PurchaseBook> newItems) {
        hasItems = false;
        items.clear();
        if (newItems != null && !newItems.isEmpty()) {
            hasItems = true;
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // One row is still reported when empty, so the placeholder from onCreateViewHolder has a
        // slot.
        return count == 0 ? 1 : count;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so a row's id changes when rows before it change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PurchaseHolder) {
            PurchaseBook book = items.get(position);
            ((PurchaseHolder) holder).bind(book, position);
        } else if (holder instanceof NoPurchaseHolder) {
            ((NoPurchaseHolder) holder).bind(0, hasItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 means a real book; any other type, which is only 0 here, gets the placeholder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.holder_purchase, parent, false);
            holder = new PurchaseHolder(view, itemWidth, itemHeight, showPrice, showDiscount);
            ((PurchaseHolder) holder).setListener(listener);
        } else {
            View view = inflater.inflate(R.layout.holder_no_purchase, parent, false);
            holder = new NoPurchaseHolder(view, noPurchaseListener);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the cover stops a recycled row from briefly showing the previous book's image
        // before its next bind.
        if (holder instanceof PurchaseHolder) {
            ((PurchaseHolder) holder).coverImage.setImageDrawable(null);
        }
    }
}
