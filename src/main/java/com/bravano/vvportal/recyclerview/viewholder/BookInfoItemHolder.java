/*
 * Shows the name of a training book item in tv_bookinfo_item_name. The view is looked up once in
 * the constructor and reused on every bind. The activity, fragment and training bean passed to the
 * constructor are not stored.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.training.datasource.BookInfoItem;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;
import com.fudanpress.aIVj1J1.R;

import fragment.BaseFragment;
import util.TextUtil;

/**
 * One item of a training book: its name.
 */
public class BookInfoItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public BookInfoItemHolder(Activity activity, BaseFragment callback, UserGradeTrainingBean trainingBean, View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_bookinfo_item_name);
    }

    public void bind(BookInfoItem item, int position) {
        // Only the name is shown; the position does not change the row.
        TextUtil.setText(nameView, item.name);
    }
}
