/*
 * Shows the name of a training lesson in tv_bookinfo_lesson_name. The view is found once in the
 * constructor and reused on every bind. The activity, training bean, grade type and fragment are
 * not stored.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.training.datasource.BookInfoLesson;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;
import com.fudanpress.aIVj1J1.R;

import fragment.BaseFragment;
import util.TextUtil;

/**
 * One lesson of a training book: its name.
 */
public class BookInfoLessonHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public BookInfoLessonHolder(Activity activity, UserGradeTrainingBean trainingBean, int gradeType, BaseFragment callback, View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_bookinfo_lesson_name);
    }

    public void bind(BookInfoLesson lesson, int position) {
        // Only the lesson's name is written; the position has no effect.
        TextUtil.setText(nameView, lesson.name);
    }
}
