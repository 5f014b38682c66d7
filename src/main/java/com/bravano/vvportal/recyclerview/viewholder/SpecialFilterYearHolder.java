/*
 * Shows a year filter's name and nothing else; this holder sets no tap handling of its own.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.BookFilter;
import util.TextUtil;

/**
 * A year row of a special's date filter.
 */
public class SpecialFilterYearHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public SpecialFilterYearHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_special_filter_year);
    }

    public void bind(BookFilter filter) {
        // The year text comes from the filter's name as given, with no formatting here.
        TextUtil.setText(nameView, filter.name);
    }
}
