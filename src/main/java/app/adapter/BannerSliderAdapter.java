/*
 * Feeds a banner slider from a copied list of books, capped at eight, with cardMode choosing a
 * card or plain layout for all items. setBooks fills the list and derives the loading flag from
 * each book's item type, logging each book it checks. Bind passes the book, the flag and the mode
 * to whichever holder was created. The channel listener is attached only to plain holders, at
 * creation time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerSliderCardHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerSliderHolder;

import model.BookInfo;
import logging.AppLogger;
import ui.ClickListener;
import app.pricing.ItemTypes;
import app.pricing.PriceUtil;
import listener.ChannelCallback;

import java.util.ArrayList;

public class BannerSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Owned list, changed only through clear and addAll.
     */
    private final ArrayList<BookInfo> books;
    private final ClickListener callback;
    private boolean cardMode;

    /**
     * Starts true and returns to true on clearBooks; setBooks recomputes it when data is
     * non-empty.
     */
    private boolean loading;

    private ChannelCallback listener;

    public BannerSliderAdapter(Context ctx, ClickListener callback) {
        inflater = LayoutInflater.from(ctx);
        this.books = new ArrayList<>();
        this.callback = callback;
        this.loading = true;
    }

    public void clearBooks() {
        books.clear();
        loading = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at eight: 10 books show 8, 5 books show 5.
        int size = books.size();
        if (size >= 8) {
            return 8;
        } else {
            return size;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so a mode change needs a full refresh to rebuild the
        // holders.
        return cardMode ? 1 : 2;
    }

    /**
     * Null or empty data empties the list but leaves loading as it was.
     */
    public void setBooks(ArrayList<BookInfo> data, boolean cardMode) {
        books.clear();
        this.cardMode = cardMode;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        books.addAll(data);

        // stays true only while every book passes the type check
        loading = true;
        // Each book is logged until the first one that fails the type check, which sets loading to
        // false and stops the loop.
        for (BookInfo book : data) {
            boolean matches = ItemTypes.isTypeCOrType11OrType10(book.itemType);
            AppLogger.debug("DataUpdatesTools", " <refreshData book List>  bookName==" + book.name + "  freeType==" + PriceUtil.getFreeType(book));
            if (!matches) {
                loading = false;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * No refresh here; the new mode shows after the next notify.
     */
    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

    public void setListener(ChannelCallback listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created by onCreateViewHolder, so a holder of any other
        // class is left unbound.
        if (holder instanceof BannerSliderHolder) {
            BannerSliderHolder sliderHolder = (BannerSliderHolder) holder;
            sliderHolder.bind(books.get(position), loading, cardMode);

        } else if (holder instanceof BannerSliderCardHolder) {
            BannerSliderCardHolder cardHolder = (BannerSliderCardHolder) holder;
            cardHolder.bind(books.get(position), loading, cardMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (cardMode true) gives a card holder; any other type gives the plain holder,
        // which alone receives the channel listener.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.holder_banner_slider_item_card, parent, false);
            return new BannerSliderCardHolder(v, callback);
        } else {
            View v = inflater.inflate(R.layout.holder_banner_slider_item, parent, false);
            BannerSliderHolder sliderHolder = new BannerSliderHolder(v, callback);
            sliderHolder.setChannelCallback(listener);
            return sliderHolder;
        }
    }
}
