/*
 * Builds a speed panel in code: a vertical list of the SPEEDS options over a dark background,
 * added to and removed from a container by the static show and hide under one fixed tag. The
 * stored speed decides which option is highlighted when the view is built. A tap stores the new
 * speed, posts a SpeedEvent on the event bus for its subscribers, and removes the panel through
 * the parent fragment manager.
 */
package com.bravano.vvportal.multimedia.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;

import bus.EventBusHelper;
import prefs.PlaybackPrefs;
import speed.SpeedEvent;

/**
 * The players' speed panel: picking a speed keeps it (PlaybackPrefs), announces it (SpeedEvent)
 * and closes the panel.
 */
public class PlaybackSpeedFragment extends Fragment {
    private static final String TAG = "PlaybackSpeedFragment";
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.5f, 2.0f};

    /** Shows the panel in the container view. */
    public static void show(FragmentManager fm, int containerId) {
        // The tag lookup keeps a second show from stacking another panel. commitAllowingStateLoss
        // lets the add run even after the host's state is saved, though such a change may be lost
        // on restore.
        if (fm.findFragmentByTag(TAG) == null) {
            fm.beginTransaction().add(containerId, new PlaybackSpeedFragment(), TAG).commitAllowingStateLoss();
        }
    }

    public static void hide(FragmentManager fm) {
        // Does nothing when no fragment with the tag is present.
        Fragment panel = fm.findFragmentByTag(TAG);
        if (panel != null) {
            fm.beginTransaction().remove(panel).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xCC000000);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.playback_speed_title);
        title.setTextColor(0xFFFFFFFF);
        panel.addView(title);
        for (float speed : SPEEDS) {
            TextView option = new TextView(inflater.getContext());
            option.setText(BaseApplication.instance.getString(R.string.playback_speed_x1, speed));
            // The highlight uses exact float equality, so a stored speed that equals none of
            // SPEEDS highlights no option.
            option.setTextColor(speed == PlaybackPrefs.getSpeed() ? 0xFF50A0FF : 0xFFFFFFFF);
            option.setPadding(24, 24, 24, 24);
            option.setOnClickListener(v -> {
                PlaybackPrefs.setSpeed(speed);
                EventBusHelper.getDefault().post(new SpeedEvent());
                // Removal goes through hide, by tag, which removes this panel because show only
                // ever adds one under that tag.
                hide(getParentFragmentManager());
            });
            panel.addView(option);
        }
        return panel;
    }
}
