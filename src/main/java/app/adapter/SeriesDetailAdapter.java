/*
 * Lists the books of one series from a PayResultInfo, optionally led by a header row. hasHeader
 * decides the shift: with a header, row 0 is a SeriesHeaderHolder and book rows are offset by one;
 * without it, rows map straight to books. setData swaps in new data and the header listener and
 * refreshes the whole list.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookDetailListener;
import model.BookInfo;
import model.BookItem;
import model.PayResultInfo;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.MoreBookHolder;
import com.bravano.vvportal.recyclerview.viewholder.SeriesHeaderHolder;

import base.BaseListAdapter;
import listener.BookClickListener;

public class SeriesDetailAdapter extends BaseListAdapter {
    private final LayoutInflater inflater;
    /**
     * Set only by setData, so a header bound before the first setData call receives null.
     */
    private BookDetailListener header;
    private PayResultInfo seriesData;
    private final BookClickListener moreBookListener;

    public SeriesDetailAdapter(Context context, PayResultInfo data, BookClickListener moreBookListener,
                               SeriesHeaderHolder.Listener headerListener) {
        this.inflater = LayoutInflater.from(context);
        this.moreBookListener = moreBookListener;
        this.seriesData = data;
    }

    private boolean hasHeader() {
        // Reads seriesData without a null check, so callers must check seriesData first, as
        // getItemCount does.
        BookItem series = seriesData.series;
        return series != null && series.isHeaderShown();
    }

    @Override
    public int getItemCount() {
        if (this.seriesData == null) {
            return 0;
        }
        // Example: three books and a shown header give 4 rows, no books and a shown header give 1,
        // and no series gives 0.
        int size = this.seriesData.series == null ? 0 : this.seriesData.series.books.size();
        if (size == 0) {
            return hasHeader() ? 1 : 0;
        }
        return hasHeader() ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 a book; onCreateViewHolder uses the same numbers.
        return (position == 0 && hasHeader()) ? 0 : 1;
    }

    public void setData(PayResultInfo data, BookDetailListener header) {
        // A null argument is ignored and the previous data kept.
        if (data != null) {
            this.seriesData = data;
            this.header = header;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeriesHeaderHolder) {
            SeriesHeaderHolder header = (SeriesHeaderHolder) holder;
            header.bind(this.seriesData, this.header);
        } else if (holder instanceof MoreBookHolder) {
            // Example: with a header, position 2 maps to books index 1.
            int index = hasHeader() ? position - 1 : position;
            if (this.seriesData.series.books.size() > 1) {
                Log.i("SeriesDetailAdapter", "<onBindViewHolder> 多个商品" + this.seriesData.series.books.size());
            } else {
                Log.i("SeriesDetailAdapter", "<onBindViewHolder> 单个商品" + this.seriesData.series.books.size());
            }

            BookInfo bookInfo = this.seriesData.series.books.get(index);
            ((MoreBookHolder) holder).bind(position, bookInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            Log.i("SeriesDetailAdapter", "<onCreateViewHolder_SeriesDetailHeadHolder>");
            View headerView = this.inflater.inflate(R.layout.holder_series_detail_header, parent, false);
            holder = new SeriesHeaderHolder(headerView);
        } else {
            View moreBookView = this.inflater.inflate(R.layout.holder_more_book, parent, false);
            Log.i("SeriesDetailAdapter", "<onCreateViewHolder_MoreBookHolder>");
            // itemListener and clickListener are inherited from BaseListAdapter; the book click
            // listener is attached after construction.
            MoreBookHolder moreBookHolder = new MoreBookHolder(moreBookView, this.itemListener, this.clickListener);
            holder = moreBookHolder;
            moreBookHolder.setBookClickListener(this.moreBookListener);
        }
        return holder;
    }
}
