/*
 * A shelf row whose listeners are all set again on each bind, because the holder is recycled. bind
 * reads the title, cover and status text from the item. It also sets the activated state from the
 * selection. The status view also works as the download button: a tap changes item.state, tells
 * the StateListener, and posts MSG_DOWNLOAD to the handler with the row's ItemExtra as the message
 * object.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import image.BookImageLoader;
import model.BaseItem;
import model.BookInfo;
import model.BookItem;
import model.ItemExtra;
import shelf.ShelfBaseAdapter;

/**
 * One shelf row: the book's or series' cover, name and download state. A tap opens it, a long press selects it
 * (on the shelf, mode 2), and its download button waits for or pauses the download: the new state is stored
 * and the screen's handler gets MSG_DOWNLOAD with the row.
 */
public class BookShelfHolder extends RecyclerView.ViewHolder {

    /**
     * The message's what value. Its obj is the ItemExtra whose download state just changed.
     */
    public static final int MSG_DOWNLOAD = 1;

    /** The screen: a row was tapped. */
    public interface Listener {
        void onShelfItemClick(ItemExtra item, int position);
    }

    /**
     * Lets the screen decide how a cover path is turned into an image.
     */
    public interface CoverLoader {
        void load(ImageView view, String path);
    }

    /** A row's download state changed. */
    public interface StateListener {
        void onStateChanged(ItemExtra item, int position);
    }

    /** A row was long-pressed to select or unselect it. */
    public interface SelectListener {
        void onSelect(ItemExtra item, int position);
    }

    private final Context context;
    private final Handler handler;
    private final Listener listener;
    private final CoverLoader imageLoader;
    private final StateListener stateListener;
    /**
     * Optional. Without it, long presses are never handled.
     */
    private SelectListener selectListener;
    private final ImageView cover;
    private final TextView name;
    private final TextView state;

    public BookShelfHolder(View view, ShelfBaseAdapter adapter, Context context, Handler handler, Listener listener,
                           CoverLoader imageLoader, StateListener stateListener) {
        super(view);
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.stateListener = stateListener;
        cover = view.findViewById(R.id.iv_shelf_cover);
        name = view.findViewById(R.id.tv_shelf_name);
        state = view.findViewById(R.id.tv_shelf_state);
    }

    public void setListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The item must be a BookItem or a BookInfo. Any other BaseItem fails the cast when the cover
     * path is chosen.
     */
    public void bind(ItemExtra itemExtra, int position, int mode) {
        BaseItem item = itemExtra.item;
        name.setText(item.name);
        // A series' cover path is built from its path, dir and cover fields. A single book uses
        // its cover field as it is.
        imageLoader.load(cover, item instanceof BookItem
                ? BookImageLoader.getSeriesCoverPath(((BookItem) item).path, ((BookItem) item).dir, ((BookItem) item).cover)
                : ((BookInfo) item).cover);
        state.setText(stateText(item));
        // Activated marks the row as selected; the row's background decides how this looks.
        itemView.setActivated(itemExtra.selected);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onShelfItemClick(itemExtra, position);
        });
        // Passing null outside mode 2 removes a long-press handler left by an earlier bind of this
        // holder.
        itemView.setOnLongClickListener(mode == 2 && selectListener != null ? v -> {
            selectListener.onSelect(itemExtra, position);
            return true;
        } : null);
        // The position saved here is the one from bind time.
        state.setOnClickListener(v -> onDownloadClick(itemExtra, position));
    }

    /** Downloading or waiting pauses; otherwise (not downloaded, paused, failed) the download waits its turn. */
    private void onDownloadClick(ItemExtra itemExtra, int position) {
        BaseItem item = itemExtra.item;
        // A finished download ignores the tap.
        if (item.isDownloaded()) return;
        // States 1 (downloading) and 2 (waiting) become 3 (paused). Every other state moves to 2.
        // For example, 4 (failed) becomes 2, and 3 (paused) becomes 2.
        item.state = item.state == 1 || item.state == 2 ? 3 : 2;
        // The state is changed before listeners are told, so they see the new value. stateListener
        // is called without a null check and must be supplied.
        stateListener.onStateChanged(itemExtra, position);
        // The handler is optional; without it, the change is only stored and reported.
        if (handler != null) handler.sendMessage(handler.obtainMessage(MSG_DOWNLOAD, itemExtra));
    }

    private String stateText(BaseItem item) {
        // A finished download is checked first, so it shows as downloaded whatever its state
        // number is.
        if (item.isDownloaded()) return context.getString(R.string.shelf_downloaded);
        switch (item.state) {
            case 1:
                // The progress is cut to an int before it is formatted, so 42.9 shows as 42.
                return context.getString(R.string.shelf_downloading, (int) item.progress);
            case 2:
                return context.getString(R.string.shelf_waiting);
            case 3:
                return context.getString(R.string.shelf_paused);
            case 4:
                return context.getString(R.string.shelf_failed);
            // Any other state, including 0, shows the plain download label.
            default:
                return context.getString(R.string.shelf_download);
        }
    }
}
