/*
 * Shows a province name with an optional selection mark and reports taps through one listener that
 * is fixed at construction.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

/**
 * One province row: its name, and a mark when the list shows the selected state. A tap reports
 * the province.
 */
public class ProvinceHolder extends RecyclerView.ViewHolder {

    public interface ProvinceListener {
        void onProvinceClick(String province);
    }

    private final TextView nameView;
    private final ImageView selectedView;
    /**
     * Replaced on every bind, so the single click handler always reports the row's current
     * province and not the one the holder was first made for.
     */
    private String province;

    public ProvinceHolder(View itemView, ProvinceListener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_province);
        selectedView = itemView.findViewById(R.id.iv_province_selected);
        itemView.setOnClickListener(v -> {
            // A tap before the first bind, or with no listener, is ignored.
            if (listener != null && province != null) listener.onProvinceClick(province);
        });
    }

    public void bind(String province, boolean showSelected) {
        this.province = province;
        nameView.setText(province);
        selectedView.setVisibility(showSelected ? View.VISIBLE : View.GONE);
    }
}
