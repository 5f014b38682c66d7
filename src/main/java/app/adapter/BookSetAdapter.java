/*
 * Book-set list for one channel. The constructor passes the channel id and fixed default values to
 * the base adapter, then registers the action and channel callbacks. updateBooks replaces the
 * inherited bookBlocks list.
 */
package app.adapter;

import android.app.Activity;
import android.util.SparseIntArray;

import model.BookBlock;

import java.util.List;

import bookset.BaseBookSetAdapter;
import listener.BannerClickListener;
import listener.BookSetAction;
import listener.BookSetListener;
import listener.BookSetOptions;
import listener.ChannelCallback;
import listener.ItemEventListener;

public class BookSetAdapter extends BaseBookSetAdapter {

    public BookSetAdapter(androidx.lifecycle.LifecycleOwner lifecycleOwner,
                          int channelId,
                          Activity activity,
                          SparseIntArray channelStyleList,
                          BookSetOptions options,
                          ItemEventListener itemEventListener,
                          BookSetAction action,
                          BookSetListener listener,
                          BannerClickListener viewAllListener,
                          ChannelCallback channelCallback) {
        super(lifecycleOwner, activity, options, itemEventListener, listener, viewAllListener, channelStyleList, channelId, -1, "", "", false);
        setChannelListeners(action, channelCallback);
    }

    /**
     * Always empties bookBlocks first. Null or empty items also clear blockCache regardless of
     * clear; otherwise the cache is cleared only when clear is true, and then all items are added.
     */
    public void updateBooks(List<BookBlock> items, boolean clear) {
        this.bookBlocks.clear();
        if (items == null || items.isEmpty()) {
            this.blockCache.clear();
        } else {
            if (clear) {
                this.blockCache.clear();
            }
            this.bookBlocks.addAll(items);
        }
        notifyDataSetChanged();
    }
}
