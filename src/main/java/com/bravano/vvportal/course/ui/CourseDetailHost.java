package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;

import listener.ClickListener;
import logging.AppLogger;
import model.AccountInfo;
import model.BookDetail;
import model.BookInfo;

/**
 * CourseActivity's side of a shown course detail view: it closes the view on return, keeps the tab
 * shown, and gives the view's pages their fragment manager. Buy opens the host's pay page (it answers
 * unpaid), VIP the VIP centre; taps that lead to screens of other parts (study, login, bookshelf,
 * sharing, the teacher) are logged.
 */
public class CourseDetailHost implements CourseDetailCallback {
    private static final String TAG = "CourseDetailHost";

    private final CourseActivity activity;
    private final View view;
    private final BookInfo book;
    private int currentTab;

    public CourseDetailHost(CourseActivity activity, View view, BookInfo book) {
        this.activity = activity;
        this.view = view;
        this.book = book;
    }

    /**
     * The role the detail's buttons are shown for: 0 the user may study the course (free, bought,
     * or free for members and a member), 1 a guest must log in first, 2 it is to be bought.
     */
    public static int roleOf(BookInfo book) {
        AccountInfo user = BaseApplication.instance.getUserInfo();
        boolean member = user != null && !user.isGuest() && user.isVip();
        if (book.isFree() || (book.getPriceInfo() != null && book.getPriceInfo().isFree()) || (book.vipType == 1 && member)) {
            return 0;
        }
        return user == null || user.isGuest() ? 1 : 2;
    }

    @Override
    public void onReturnClick() {
        BaseApplication.instance.inCourseDetail = false;
        ((ViewGroup) view.getParent()).removeView(view);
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
        return null;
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
        if (roleOf(book) == 2) {
            activity.showPayPage(book, "");
        } else {
            AppLogger.debug(TAG, "study or login");
        }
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
