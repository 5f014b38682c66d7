/*
 * Feeds a horizontal recommendation banner. setBooks copies books into an internal list and sets a
 * shared loading flag. getItemCount caps how many books show, based on device class and span
 * count. onCreateViewHolder and onBindViewHolder pick a card or plain layout from cardMode and
 * size each item from the screen width. The loading flag, cardMode and the listener are read at
 * bind or create time, so changes reach only holders bound or created after a later refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerRecommendCardHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerRecommendHolder;

import model.BookInfo;
import ui.ClickListener;
import common.DeviceUtils;
import app.pricing.ItemTypes;
import listener.ChannelCallback;

import java.util.ArrayList;

public class BannerRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Owned list, filled by copying in setBooks and never replaced, so holders always read from
     * this one instance.
     */
    private final ArrayList<BookInfo> books;
    private final ClickListener callback;
    /**
     * Decides the view type for every position at once: true gives the card layout (type 1), false
     * the plain layout (type 2).
     */
    private boolean cardMode;

    /**
     * Columns per row; it multiplies the cap in calcLargeCount and stays at least 1, because
     * setSpanCount ignores non-positive values.
     */
    private int spanCount = 1;

    /**
     * Passed to each holder on bind; it starts true, clearBooks sets it back to true, and setBooks
     * recomputes it.
     */
    private boolean loading;

    /**
     * Handed only to plain holders when they are created, so a listener set later reaches only
     * holders created afterwards.
     */
    private ChannelCallback listener;

    public BannerRecommendAdapter(Context ctx, ClickListener callback) {
        inflater = LayoutInflater.from(ctx);
        this.books = new ArrayList<>();
        this.callback = callback;
        this.loading = true;
    }

    /**
     * Cap used when more than one column is shown: the per-row count times spanCount, e.g. a large
     * tablet with spanCount 3 allows 30 items.
     */
    private int calcLargeCount(boolean isLargeDevice, boolean isTablet) {
        if (isLargeDevice) {
            if (isTablet) {
                return 10 * spanCount;
            } else {
                return 7 * spanCount;
            }
        } else {
            return 4 * spanCount;
        }
    }

    /**
     * Single-column cap: 10 on a large tablet, 7 on another large device, 4 otherwise.
     */
    private int calcSmallCount(boolean isLargeDevice, boolean isTablet) {
        if (isLargeDevice) {
            if (isTablet) {
                return 10;
            } else {
                return 7;
            }
        } else {
            return 4;
        }
    }

    /**
     * Item count is the smaller of the book count and the device cap, e.g. 12 books on a small
     * single-column device show 4, while 2 books show 2.
     */
    private int getVisibleCount() {
        if (books == null) {
            throw new IllegalArgumentException("Book list cannot be null.");
        }
        final int bookCount = books.size();
        final boolean isLargeDevice = DeviceUtils.isLargeDevice();
        final boolean isTablet = DeviceUtils.isTablet();

        if (spanCount > 1) {
            final int count = calcLargeCount(isLargeDevice, isTablet);
            return Math.min(bookCount, count);

        } else {
            final int count = calcSmallCount(isLargeDevice, isTablet);
            return Math.min(bookCount, count);
        }
    }

    @Override
    public int getItemCount() {
        return getVisibleCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so switching cardMode needs a full refresh to rebuild
        // the holders.
        return cardMode ? 1 : 2;
    }

    public void clearBooks() {
        books.clear();
        loading = true;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a copy of data and records cardMode; null or empty data leaves the
     * list empty and keeps the previous loading value.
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
        // Example: if every book passes the type check, loading stays true; the first failing book
        // sets it to false and ends the loop.
        for (BookInfo book : data) {
            if (!ItemTypes.isTypeCOrType11OrType10(book.itemType)) {
                loading = false;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the mode without notifying, so the new mode shows only once something else refreshes
     * the list.
     */
    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

    /**
     * Refreshes even when count is rejected, since the cap in getItemCount depends on spanCount.
     */
    public void setSpanCount(int count) {
        if (count > 0) {
            spanCount = count;
        }
        notifyDataSetChanged();
    }

    public void setListener(ChannelCallback listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final boolean isLargeDevice = DeviceUtils.isLargeDevice();
        final boolean isTablet = DeviceUtils.isTablet();

        if (holder instanceof BannerRecommendHolder) {
            BannerRecommendHolder recommendHolder = (BannerRecommendHolder) holder;
            recommendHolder.bind(books.get(position), loading, cardMode);

            // Plain-item width is the screen width divided by the per-row count, minus a margin,
            // using integer division: a width of 1000 on a small device gives 1000/4 - 30 = 220.
            int screenWidth = DeviceUtils.getScreenWidth();
            if (isLargeDevice) {
                if (isTablet) {
                    screenWidth = screenWidth / 10 - 10;
                } else {
                    screenWidth = screenWidth / 7 - 10;
                }
            } else {
                screenWidth = screenWidth / 4 - 30;
            }
            recommendHolder.setItemWidth(screenWidth);

        } else if (holder instanceof BannerRecommendCardHolder) {
            BannerRecommendCardHolder recommendCardHolder = (BannerRecommendCardHolder) holder;
            recommendCardHolder.bind(books.get(position), loading, cardMode);

            // Card width divides by 5 on small devices, then subtracts 10 in every case: a width
            // of 1000 gives 1000/5 - 10 = 190.
            int screenWidth = DeviceUtils.getScreenWidth();
            if (isLargeDevice) {
                if (isTablet) {
                    screenWidth = screenWidth / 10;
                } else {
                    screenWidth = screenWidth / 7;
                }
            } else {
                screenWidth = screenWidth / 5;
            }
            screenWidth = screenWidth - 10;
            recommendCardHolder.setItemWidth(screenWidth);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (cardMode true) gives a card holder; any other type gives the plain holder,
        // which alone receives the channel listener.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.holder_banner_recommend_item_card, parent, false);
            return new BannerRecommendCardHolder(v, callback);
        } else {
            View v = inflater.inflate(R.layout.holder_banner_recommend_item, parent, false);
            BannerRecommendHolder recommendHolder = new BannerRecommendHolder(v, callback);
            recommendHolder.setChannelCallback(listener);
            return recommendHolder;
        }
    }
}
