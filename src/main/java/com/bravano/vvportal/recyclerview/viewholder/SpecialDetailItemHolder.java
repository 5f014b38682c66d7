/*
 * Shows a lesson's name and reflects its selected flag on the name view.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.BookInfo;
import special.Lesson;
import util.TextUtil;

/**
 * One lesson of a special column: its name, marked when selected.
 */
public class SpecialDetailItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public SpecialDetailItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_special_lesson_name);
    }

    public void bind(BookInfo special, Lesson lesson) {
        TextUtil.setText(nameView, lesson.name);
        // Set on every bind, so a recycled row never keeps the selected state of the lesson it
        // showed before.
        nameView.setSelected(lesson.isSelected());
    }
}
