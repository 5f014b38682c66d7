/*
 * Shows a one-tap list of class names for a book and posts the chosen class on the event bus as a
 * ClassroomChosenEvent, with the book id, the book type and the lesson flag. Everything the dialog
 * needs travels in its arguments Bundle, so a dialog that the fragment manager recreates builds
 * the same list again. show and dismiss find the dialog through one tag.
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
    private static final String TAG = "classroom_choose";

    public static void show(FragmentManager fm, String title, List<ClassroomInfo> classrooms, int bookId, int bookType,
                            boolean cancelable, boolean cancelOnTouchOutside, boolean isLesson) {
        ClassroomChooseFragment fragment = new ClassroomChooseFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The list is copied into an ArrayList, which is Serializable, so the Bundle can hold it
        // whatever List type the caller passes.
        args.putSerializable("classrooms", new ArrayList<>(classrooms));
        args.putInt("bookId", bookId);
        args.putInt("bookType", bookType);
        args.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
        args.putBoolean("isLesson", isLesson);
        fragment.setArguments(args);
        // The cancelable flag is set on the fragment, which applies it to its dialog; the
        // touch-outside flag travels in the arguments and is set on the dialog when it is built.
        fragment.setCancelable(cancelable);
        fragment.show(fm, TAG);
    }

    public static void dismiss(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        // The instanceof check is also false when no fragment has the tag, so dismissing while
        // nothing is shown does nothing; allowing state loss lets the dismiss run after the host
        // has saved its state.
        if (fragment instanceof ClassroomChooseFragment) {
            ((ClassroomChooseFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        List<ClassroomInfo> classrooms = (List<ClassroomInfo>) args.getSerializable("classrooms");
        String[] names = new String[classrooms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classrooms.get(i).name;
        }
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setItems(names, (d, which) -> EventBusHelper.getDefault().post(new ClassroomChosenEvent(classrooms.get(which),
                        args.getInt("bookId"), args.getInt("bookType"), args.getBoolean("isLesson"))))
                .create();
        dialog.setCanceledOnTouchOutside(args.getBoolean("cancelOnTouchOutside"));
        return dialog;
    }
}
