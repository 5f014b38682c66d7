/*
 * A lesson row for a course menu; all of its behaviour comes from CourseMenuLessonHolder, which
 * receives the flags, the listener and the padding as they are.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import app.course.CourseMenuLessonHolder;
import listener.ClickListener;

/**
 * Lesson row of a (non-live) course menu; it works as the live menu's lesson row.
 */
public class CourseLessonHolder extends CourseMenuLessonHolder {

    public CourseLessonHolder(View itemView, boolean isFreeMode, boolean isMock, ClickListener listener, int paddingLeft, int paddingTop, int paddingRight) {
        super(itemView, isFreeMode, isMock, listener, paddingLeft, paddingTop, paddingRight);
    }
}
