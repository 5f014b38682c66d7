/*
 * The contract between CourseActivity and its course detail layouts. The activity hands the view
 * itself, a CourseDetailCallback and a click listener, then binds the course and builds its tabs.
 * Only the accessors, bind, setupTabs and onEvent must be implemented; every default method is a
 * no-op that a style overrides when it has that step.
 */
package com.bravano.vvportal.course.ui;

import android.view.View;

import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.customview.StickyHeaderLayout;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;

import classroom.ClassroomInfo;
import listener.BookClickListener;
import model.BookDetail;
import model.BookDetailListener;

/**
 * A course's detail view (card, muke or class-hour style) that CourseActivity shows and fills with
 * the course's detail. The host binds it, sets up its tabs and reports the chosen classroom; the
 * view reports taps through its CourseDetailCallback. The steps only some styles have do nothing in
 * the others.
 */
public interface CourseDetailView {

    StickyHeaderLayout getNSLLView();

    /**
     * An array, so one view may expose several title bars.
     */
    SuperTitleBar[] getSTBView();

    View getTitleBgView();

    void setActivity(CourseActivity activity);

    void setCallback(CourseDetailCallback callback);

    void setOnListener(BookClickListener listener);

    /** Fills the view with the course; role (page) picks the buttons, status -1 shows nothing. */
    void bind(BookDetail book, int role, BookDetailListener listener, int status);

    /** The bookshelf and study/buy buttons for the role. */
    default void bindActionButtons(BookDetail book, int role) {
    }

    /** The tab pages of the course; with needRefresh false the pages stay as they are. */
    void setupTabs(BookDetail book, boolean needRefresh);

    /** The classroom the user has chosen for the course. */
    void onEvent(ClassroomInfo classroom);

    default void onEmptyBind(BookDetail book, boolean isLoading, int role) {
    }

    default void updateProgress(BookDetail book, boolean needNoti) {
    }

    default void resetScroll() {
    }

    default void updateStatus(BookDetail book, boolean haveNet, int buyWay) {
    }

    /**
     * Two onRefresh overloads exist, and overriding one leaves the other a no-op, so a style that
     * refreshes must override the one its caller uses.
     */
    default void onRefresh(BookDetail book, boolean subCourseUpdated) {
    }

    default void clearView() {
    }

    default void onDataChanged(BookDetail book, boolean dataChanged) {
    }

    default void onItemSelected(BookDetail book, int position) {
    }

    default void setPagerAndCategory(BookDetail book, boolean hasCategory, int position) {
    }

    default void onRefresh() {
    }
}
