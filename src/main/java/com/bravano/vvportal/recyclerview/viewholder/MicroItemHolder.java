/*
 * A small row in a micro block that shows a name. bind stores the series and picks the text to
 * show. The click listener set in the constructor sends only a stored series to the
 * ItemEventListener. The layout type and channel-mode flag are not stored.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import entity.ChannelItem;
import listener.ItemEventListener;
import model.BookBlock;
import model.BookItem;
import ui.ClickListener;

/**
 * One small entry of a micro block: a series (product mode) or a channel, by its name. A tap on a
 * series hands it to the listener.
 */
public class MicroItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private BookItem series;

    public MicroItemHolder(View itemView, ItemEventListener listener, int layoutType, boolean isChannelMode) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_item_name);
        itemView.setOnClickListener(v -> {
            // Rows bound to a channel or a label have a null series, so tapping them does nothing.
            if (series != null && listener != null) listener.onSeriesClick(series);
        });
    }

    public void bind(int position, BookBlock block, BookItem series, String label, ClickListener clickListener, ChannelItem channel) {
        this.series = series;
        // The name is chosen in order: the series name, then the channel name, then the label. For
        // example, with series null and channel null, the label is shown.
        nameView.setText(series != null ? series.name : channel != null ? channel.name : label);
    }
}
