/*
 * Opens the VIP centre as a full-screen dialog at most once per fragment manager. Whether it
 * follows an activation travels in the arguments, which the view reads to swap in the activated
 * message.
 */
package com.bravano.vvportal.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fudanpress.aIVj1J1.R;

/**
 * The VIP centre, a full-screen dialog with its title; after an activation it says so.
 */
public class VIPFragment extends DialogFragment {

    public static final String TAG = "VIPFragment";

    public static void show(FragmentManager fm) {
        showAfterActivate(fm, false);
    }

    /** Shows the VIP centre once (activated: right after a VIP activation). */
    public static void showAfterActivate(FragmentManager fm, boolean activated) {
        // The tag lookup skips showing when a VIP centre is already added, so repeated calls do
        // not stack dialogs.
        if (fm.findFragmentByTag(TAG) == null) {
            VIPFragment fragment = new VIPFragment();
            Bundle args = new Bundle();
            args.putBoolean("activated", activated);
            fragment.setArguments(args);
            fragment.show(fm, TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_page, container, false);
        ((TextView) view.findViewById(R.id.personal_page_title)).setText(R.string.personal_vip_centre);
        if (requireArguments().getBoolean("activated")) {
            ((TextView) view.findViewById(R.id.personal_page_info)).setText(R.string.personal_vip_activated);
        }
        // Dismissing while allowing state loss avoids a failure if the back tap lands after the
        // state was saved.
        view.findViewById(R.id.personal_page_back).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
