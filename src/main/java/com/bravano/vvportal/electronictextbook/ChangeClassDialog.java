/*
 * Lists the user's classes as single-choice items, with the class whose name equals the current
 * name checked. A tap reports the name and its index to the listener and then closes the dialog.
 * The data are held in fields, not in arguments, so a copy that the fragment manager recreates has
 * none.
 */
package com.bravano.vvportal.electronictextbook;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import classroom.ClassroomInfo;

/** Lets the user switch to another of their classes; the current one is checked. */
public class ChangeClassDialog extends DialogFragment {

    public interface OnClassSelectedListener {
        void onClassSelected(String classroomName, int index);
    }

    private final List<ClassroomInfo> classrooms;
    private final Activity activity;
    private final String currentName;
    private OnClassSelectedListener listener;

    /** Used by the fragment manager to recreate a shown dialog, which has no classes or listener and closes (onCreate). */
    public ChangeClassDialog() {
        this(null, null, null);
    }

    public ChangeClassDialog(List<ClassroomInfo> classrooms, Activity activity, String currentName) {
        this.classrooms = classrooms;
        this.activity = activity;
        this.currentName = currentName;
    }

    public void setOnClassSelectedListener(OnClassSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) keeps onCreateDialog from running on the null list before the
        // dismiss takes effect.
        if (classrooms == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[classrooms.size()];
        // -1 leaves no item checked when no name matches, which includes a null current name; with
        // duplicate names the last match is checked.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = classrooms.get(i).name;
            if (names[i] != null && names[i].equals(currentName)) checked = i;
        }
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (d, which) -> {
                    // With no listener set, a tap still closes the dialog.
                    if (listener != null) listener.onClassSelected(names[which], which);
                    dismiss();
                })
                .create();
    }
}
