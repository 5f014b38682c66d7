/*
 * Shows gift items in a RecyclerView and keeps the selected positions in a set that binding and
 * taps share. Binding marks each row from that set. A tap updates the set by the single-select
 * flag, redraws every row, then reports the tapped position and its item. setSelectedPosition and
 * setItems reset the selection or the data from outside.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.vip.GiftItem;
import com.fudanpress.aIVj1J1.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import image.BookImageLoader;

/**
 * The VIP centre's gift list: cover and name of each gift. A tap selects the gift (in single-select mode it
 * replaces the selection, otherwise it toggles it) and tells the listener.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    public interface Listener {
        void onGiftItemSelected(int selectedPosition, GiftItem data);
    }

    private final Context context;
    /**
     * A private copy of the caller's list, so later changes to the caller's list show only after
     * setItems.
     */
    private List<GiftItem> items;
    private Listener listener;
    private boolean singleSelect;
    /**
     * Selection is kept by position, not by item. setItems leaves this set as it is, so the same
     * indices stay selected in the new list.
     */
    private final Set<Integer> selected = new HashSet<>();

    public GoodsAdapter(Context context, List<GiftItem> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /** Selects only this position; -1 selects none. */
    public void setSelectedPosition(int position) {
        selected.clear();
        if (position >= 0) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<GiftItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.holder_vip_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GiftItem item = items.get(position);
        holder.name.setText(item.getName());
        BookImageLoader.loadCover(holder.cover, holder.cover, item.getCover());
        holder.itemView.setSelected(selected.contains(position));
        // The position is read when the tap happens, not when the row is bound, because rows can
        // move after binding without being bound again.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition()));
    }

    private void onItemClick(int position) {
        // A holder that no longer stands for a row reports -1, so a tap on it is ignored.
        if (position < 0) {
            return;
        }
        if (singleSelect) {
            selected.clear();
            selected.add(position);
        } else if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onGiftItemSelected(position, items.get(position));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_gift_cover);
            name = view.findViewById(R.id.tv_gift_name);
        }
    }
}
