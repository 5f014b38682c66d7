/*
 * Builds an AlertDialog from strings kept in the fragment arguments, so the dialog can be rebuilt
 * from them whenever onCreateDialog runs again. The caller creates it with newInstance, sets a
 * DialogClickAdapter and shows it. Only the listener lives in a field rather than in the
 * arguments.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import callback.DialogClickAdapter;

/**
 * A confirm dialog: title, message, a confirm button that tells the click listener (with the dialog's tag) and,
 * if shown, a cancel button that only closes it.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Kept outside the arguments, so in a recreated fragment it is null until set again, and
     * confirm then only closes the dialog.
     */
    private DialogClickAdapter clickListener;

    /**
     * @param showCancel whether the cancel button (cancelText) is shown
     * @param cancelable whether back and a tap outside close the dialog
     */
    public static ConfirmDialogFragment newInstance(String tag, String title, String message, String confirmText,
                                                    String cancelText, boolean showCancel, boolean cancelable) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        args.putString("cancel", cancelText);
        args.putBoolean("showCancel", showCancel);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setClickListener(DialogClickAdapter clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), (dialog, which) -> {
                    if (clickListener != null) {
                        // The second argument is always null here; only the stored tag tells the
                        // listener which dialog was confirmed.
                        clickListener.onButtonClick(args.getString("tag"), null);
                    }
                });
        // cancelText is stored either way but is read only when showCancel is true.
        if (args.getBoolean("showCancel")) {
            builder.setNegativeButton(args.getString("cancel"), null);
        }
        return builder.create();
    }
}
