/*
 * Shows the name of the series carried in a pay result; nothing else is bound, and this holder
 * sets no tap handling.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.BookDetailListener;
import model.PayResultInfo;
import util.TextUtil;

/**
 * The header of a series page: the series' name.
 */
public class SeriesHeaderHolder extends RecyclerView.ViewHolder {

    /** Taps on the header (SeriesDetailAdapter takes one and does not pass it on). */
    public interface Listener {
    }

    private final TextView nameView;

    public SeriesHeaderHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_series_name);
    }

    public void bind(PayResultInfo data, BookDetailListener header) {
        // This reads data.series.name directly, so the pay result must carry a series when it is
        // bound.
        TextUtil.setText(nameView, data.series.name);
    }
}
