/*
 * Shows a dialog that lists classroom names and posts the tapped one as a ClassroomChosenEvent on
 * the event bus, together with the book id, book type and lesson flag the dialog was opened for.
 * show() builds the fragment, stores its inputs in fields and adds it under a fixed tag, which
 * dismiss() uses to find it. The inputs are held only in fields, so a fragment rebuilt by the
 * framework starts with the defaults: an empty list, a null title and zeros.
 */
package com.bravano.vvportal.course.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;
import classevent.ClassroomChosenEvent;
import classroom.ClassroomInfo;

/** Lets the user pick the class a book is read in; the pick is posted as ClassroomChosenEvent. */
public class ClassroomChooseFragment extends DialogFragment {
    /**
     * show() adds the fragment under this tag, and dismiss() finds it again by the same tag.
     */
    private static final String TAG = "classroom_choose";

    private String title;
    private List<ClassroomInfo> classrooms = new ArrayList<>();
    private int bookId;
    private int bookType;
    private boolean cancelOnTouchOutside;
    private boolean isLesson;

    public static void show(FragmentManager fm, String title, List<ClassroomInfo> classrooms, int bookId, int bookType,
                            boolean cancelable, boolean cancelOnTouchOutside, boolean isLesson) {
        ClassroomChooseFragment fragment = new ClassroomChooseFragment();
        fragment.title = title;
        fragment.classrooms = classrooms;
        fragment.bookId = bookId;
        fragment.bookType = bookType;
        fragment.cancelOnTouchOutside = cancelOnTouchOutside;
        fragment.isLesson = isLesson;
        fragment.setCancelable(cancelable);
        fragment.show(fm, TAG);
    }

    /**
     * Does nothing when no such dialog is showing; dismissAllowingStateLoss lets it run even after
     * the host has saved its state.
     */
    public static void dismiss(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment instanceof ClassroomChooseFragment) {
            ((ClassroomChooseFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Names keep list order, so the tapped index which maps straight back to the same
        // ClassroomInfo.
        String[] names = new String[classrooms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classrooms.get(i).name;
        }
        // Tapping an item both posts the event and closes the dialog; cancelling or touching
        // outside posts nothing.
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(names, (d, which) -> EventBusHelper.getDefault().post(
                        new ClassroomChosenEvent(classrooms.get(which), bookId, bookType, isLesson)))
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }
}
