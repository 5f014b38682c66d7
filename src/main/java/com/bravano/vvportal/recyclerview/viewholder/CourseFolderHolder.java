/*
 * A folder row for a course menu; all of its behaviour comes from CourseMenuFolderHolder, which
 * receives the flags, the listener and the padding as they are.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import app.course.CourseMenuFolderHolder;
import menu.CategoryNode;

/**
 * Folder row of a (non-live) course menu; it works as the live menu's folder row.
 */
public class CourseFolderHolder extends CourseMenuFolderHolder {

    /**
     * Receives the CategoryNode of the folder that was tapped.
     */
    public interface MenuItemListener {
        void onFolderClick(CategoryNode node);
    }

    public CourseFolderHolder(View itemView, boolean isFreeMode, MenuItemListener clickListener, int paddingLeft, int paddingTop, int paddingRight) {
        super(itemView, isFreeMode, clickListener, paddingLeft, paddingTop, paddingRight);
    }
}
