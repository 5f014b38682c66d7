/*
 * Splits into two halves: the on… methods carry taps and changes from the detail view to its host,
 * and the getters let the view fetch from the host what it builds its tab pages from, namely the
 * context, fragment manager, listener, catalogue and the tab to restore.
 */
package com.bravano.vvportal.course.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import listener.ClickListener;
import menu.CategoryNode;
import model.BookDetail;

/**
 * What a course detail view reports to its host (CourseActivity): taps on its buttons, the tab
 * shown, swipes; and what it asks of the host for its tab pages.
 */
public interface CourseDetailCallback {

    void onVipButtonClick();

    void onFavButtonClick();

    /** The left button: the bookshelf. */
    void onLeftButtonClick();

    /** The right button: study, or buy. */
    void onRightButtonClick();

    /** The course has no study progress yet. */
    void onNoProgress(BookDetail book);

    void onTeacherShow();

    void onTeacherHide();

    void onClassroomNameChanged(String classroomName);

    /**
     * Asks the host to close the detail view.
     */
    void onReturnClick();

    void onShareClick();

    void onSwipeLeft();

    void onSwipeRight();

    Context getContext();

    /** The fragment manager of the tab pages. */
    FragmentManager getPagerFragmentManager();

    /** The listener of the lessons and discussion on the tab pages. */
    ClickListener getPagerListener();

    /** The course's catalogue: its top categories, each with its units and lessons. */
    ArrayList<CategoryNode> getCategoryTree();

    /**
     * Paired with getCurrentTab: CourseDetailHost stores the position given here and hands it back
     * when the pages are rebuilt, so the same tab shows again.
     */
    void onTabSelected(int position);

    /** The tab to show when the pages are (re)built. */
    int getCurrentTab();
}
