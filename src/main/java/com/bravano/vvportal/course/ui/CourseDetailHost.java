/*
 * Answers a course detail view's callbacks on behalf of CourseActivity, for one view and one
 * detail fixed at construction. The right button's action comes from roleOf, which reads the
 * signed-in account from BaseApplication at tap time. The catalogue tree it searches for the first
 * lesson is the same list the view's pages receive from getCategoryTree. The only state it changes
 * is the remembered tab.
 */
package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;

import java.util.ArrayList;
import java.util.List;

import lesson.Lesson;
import listener.ClickListener;
import logging.AppLogger;
import menu.CategoryNode;
import model.AccountInfo;
import model.BookDetail;
import model.BookInfo;

/**
 * CourseActivity's side of a shown course detail view: it closes the view on return, keeps the tab
 * shown, and gives the view's pages their fragment manager and the course's catalogue. Study opens
 * the first lesson (CourseActivity.openLesson, as a tapped lesson), a guest's login the sign-in, buy
 * the host's pay page (it answers unpaid), VIP the VIP centre; taps that lead to screens of other
 * parts (bookshelf, sharing, the teacher) are logged.
 */
public class CourseDetailHost implements CourseDetailCallback {
    private static final String TAG = "CourseDetailHost";

    private final CourseActivity activity;
    private final View view;
    private final BookDetail detail;
    private final BookInfo book;
    /**
     * Starts at 0, the first tab, until the view reports a selection; it lives only as long as
     * this host.
     */
    private int currentTab;

    public CourseDetailHost(CourseActivity activity, View view, BookDetail detail) {
        this.activity = activity;
        this.view = view;
        this.detail = detail;
        this.book = detail.book;
    }

    /**
     * The role the detail's buttons are shown for: 0 the user may study the course (free, bought,
     * or free for members and a member), 1 a guest must log in first, 2 it is to be bought.
     */
    public static int roleOf(BookInfo book) {
        // The account may be null when no one is signed in; below, null counts as a guest.
        AccountInfo user = BaseApplication.instance.getUserInfo();
        boolean member = user != null && !user.isGuest() && user.isVip();
        // Checks run in order: a free book or free price gives 0 even to a guest, while a book
        // with vipType 1 gives 0 only to a signed-in, non-guest VIP. On that book a guest gets 1
        // and a non-VIP account gets 2.
        if (book.isFree() || (book.getPriceInfo() != null && book.getPriceInfo().isFree()) || (book.vipType == 1 && member)) {
            return 0;
        }
        return user == null || user.isGuest() ? 1 : 2;
    }

    @Override
    public void onReturnClick() {
        activity.closeCourseDetail(view);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public ClickListener getPagerListener() {
        // The view's pages are given no listener here.
        return null;
    }

    @Override
    public ArrayList<CategoryNode> getCategoryTree() {
        return detail.catalog.categories;
    }

    @Override
    public void onTabSelected(int position) {
        currentTab = position;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onVipButtonClick() {
        activity.openVipDetail();
    }

    @Override
    public void onFavButtonClick() {
        AppLogger.debug(TAG, "favourite");
    }

    @Override
    public void onLeftButtonClick() {
        AppLogger.debug(TAG, "bookshelf");
    }

    @Override
    public void onRightButtonClick() {
        // Role is recomputed on every tap, so a login or membership gained since the view was
        // bound already changes what the button does.
        int role = roleOf(book);
        if (role == 2) {
            activity.showPayPage(book, "");
        } else if (role == 1) {
            activity.showLoginPage();
        } else {
            // When the catalogue holds no lesson at all, firstLesson's null is passed to
            // openLesson as is.
            activity.openLesson(book, firstLesson(detail.catalog.categories));
        }
    }

    /** The first lesson of the nodes, depth first; null when they have none. */
    private static Lesson firstLesson(List<CategoryNode> nodes) {
        // Example: category A holds units with no lesson, and category B's first child holds
        // lesson L; A's subtree yields null, the loop moves on and L is returned. Every node's
        // children list is iterated, so it must be non-null.
        for (CategoryNode node : nodes) {
            Lesson lesson = node.lesson != null ? node.lesson : firstLesson(node.children);
            if (lesson != null) return lesson;
        }
        return null;
    }

    @Override
    public void onNoProgress(BookDetail book) {
    }

    @Override
    public void onTeacherShow() {
        AppLogger.debug(TAG, "teacher");
    }

    @Override
    public void onTeacherHide() {
        AppLogger.debug(TAG, "contact teacher");
    }

    @Override
    public void onClassroomNameChanged(String classroomName) {
        AppLogger.debug(TAG, "classroom " + classroomName);
    }

    @Override
    public void onShareClick() {
        AppLogger.debug(TAG, "share");
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }
}
