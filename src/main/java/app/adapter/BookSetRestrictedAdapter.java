/*
 * Book-set list whose size depends on two configuration flags, read once when the adapter is
 * built. In restricted or free-only mode only the first block is kept; otherwise all blocks are
 * kept. It shares the bookBlocks and blockCache fields of the base adapter.
 */
package app.adapter;

import android.util.SparseIntArray;

import model.BookBlock;

import app.pricing.ConfigUtils;

import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.recyclerview.viewholder.BookSetHolder;

import bookset.BaseBookSetAdapter;
import listener.BannerClickListener;
import listener.BookSetListener;
import listener.BookSetOptions;
import listener.ItemEventListener;

import java.util.List;

public class BookSetRestrictedAdapter extends BaseBookSetAdapter {
    /**
     * Read from ConfigUtils only in the constructor, so later configuration changes do not reach
     * an existing adapter.
     */
    private boolean restricted;
    private boolean freeOnly;

    public BookSetRestrictedAdapter(androidx.lifecycle.LifecycleOwner lifecycleOwner,
                                    BookSetActivity activity,
                                    SparseIntArray channelStyleList,
                                    BookSetOptions options,
                                    ItemEventListener itemEventListener,
                                    BookSetListener listener,
                                    BannerClickListener viewAllListener,
                                    BookSetHolder.ViewHolderCallback viewHolderCallback) {
        super(lifecycleOwner, activity, options, itemEventListener, listener, viewAllListener, channelStyleList, 5, -1, "", "", false);
        setViewHolderCallback(viewHolderCallback);
        this.restricted = ConfigUtils.isRestricted();
        this.freeOnly = ConfigUtils.isFreeOnly();
    }

    /**
     * Example: three blocks in restricted mode leave one block, and three in normal mode leave
     * three. Null or empty input clears the cache whatever clear says.
     */
    public void updateBooks(List<BookBlock> items, boolean clear) {
        this.bookBlocks.clear();
        if (items == null || items.isEmpty()) {
            this.blockCache.clear();
        } else {
            if (clear) {
                this.blockCache.clear();
            }
            if (restricted || freeOnly) {
                // only the first block is shown in this mode
                this.bookBlocks.add(items.get(0));
                notifyDataSetChanged();
                // Returns right after its own notify, so the notify at the end is not reached a
                // second time.
                return;
            } else {
                this.bookBlocks.addAll(items);
            }
        }

        notifyDataSetChanged();
    }
}
