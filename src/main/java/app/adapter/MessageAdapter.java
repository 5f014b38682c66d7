/*
 * Lists message books, or shows a single placeholder row when there are none. Row count and view
 * type both depend only on whether items is empty: an empty list gives one row of type 0, bound to
 * NoPurchaseHolder, and otherwise each item is a MessageHolder row of type 1. hasItems tells that
 * placeholder whether the last setItems call brought any data.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Book;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.MessageHolder;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseHolder;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<Book> items;
    private MessageHolder.MessageListener messageListener;
    private NoPurchaseHolder.NoPurchaseListener noPurchaseListener;
    private final int itemWidth;
    private final int itemHeight;

    /**
     * Starts true, so the placeholder shown before the first setItems call is bound differently
     * from one shown after an empty result.
     */
    private boolean hasItems;

    public MessageAdapter(Context context, MessageHolder.MessageListener listener, NoPurchaseHolder.NoPurchaseListener noPurchaseListener) {
        inflater = LayoutInflater.from(context);
        this.messageListener = listener;
        this.noPurchaseListener = noPurchaseListener;
        items = new ArrayList<>();
        hasItems = true;

        Resources resources = context.getResources();
        itemWidth = resources.getDimensionPixelSize(R.dimen.iv_msg_width);
        itemHeight = resources.getDimensionPixelSize(R.dimen.iv_msg_height);
    }

    /**
     * Marks the message with read state 2 and redraws only that row; position must index a real
     * item, because the placeholder row has none.
     */
    public void setItemRead(int position) {
        items.get(position).readState = 2;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // An empty list still gives one row, so the placeholder can be shown.
        return count == 0 ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            return 0;
        }
        return 1;
    }

    // 设置新数据并刷新列表
    public void setItems(ArrayList<Book> newItems) {
        // Set to false before the null or empty check, so only a non-empty list sets it back to
        // true.
        hasItems = false;
        items.clear();
        if (newItems != null && !newItems.isEmpty()) {
            hasItems = true;
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof NoPurchaseHolder) {
            ((NoPurchaseHolder) holder).bind(1, hasItems);
        }
    }

    /**
     * Type 0 is only returned while items is empty; each message holder also gets the image size
     * read in the constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_no_purchase, parent, false);
            holder = new NoPurchaseHolder(view, noPurchaseListener);
        } else {
            View view = inflater.inflate(R.layout.holder_message, parent, false);
            holder = new MessageHolder(view, messageListener, itemWidth, itemHeight);
        }
        return holder;
    }

}
