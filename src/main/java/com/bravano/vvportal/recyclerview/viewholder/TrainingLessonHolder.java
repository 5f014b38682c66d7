/*
 * Shows a training lesson's name; this holder sets no tap handling of its own.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.training.datasource.BookInfoLesson;
import com.fudanpress.aIVj1J1.R;

import util.TextUtil;

/**
 * One lesson of the training menu: its name.
 */
public class TrainingLessonHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public TrainingLessonHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_training_lesson_name);
    }

    public void bind(BookInfoLesson lesson, int position) {
        // The name is written through TextUtil on every bind, replacing whatever a recycled row
        // showed.
        TextUtil.setText(nameView, lesson.name);
    }
}
