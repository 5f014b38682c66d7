/*
 * Looks up the host activity's views by id in a given root, stores them in the activity's fields
 * and sends taps on the back and volume buttons to the activity's handlers. unbind undoes all of
 * this. Every lookup is required, so the layout must already be in place when the constructor
 * runs. A missing id, or a view of the wrong class, throws an exception that names the field or
 * method. unbind may run only once per binding.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.app.R;

/**
 * Binds the exam host's title, history panels, list and bottom bar, and wires the back and volume buttons.
 */
public class OralSimuActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind. Its null value marks the bindings as
     * cleared, which is how a second unbind is detected.
     */
    private OralSimuActivity target;
    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * detach their listeners. The back button has no field on the activity at all.
     */
    private View view_top_back_btn;
    private View view_bottom_volume_btn;

    public OralSimuActivity_ViewBinding(OralSimuActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the exception message when the view is absent.
        view = Utils.findRequiredView(source, R.id.top_back_btn, "method 'onBackButtonClick'");
        view_top_back_btn = view;
        // The debounced listener drops a tap that arrives before the reset posted after the
        // previous tap has run, so a quick double tap calls onBackButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_volume_btn, "field 'bottomVolumeBtn' and method 'onVolumeButtonClick'");
        // The view found for the click listener is cast here too, so one lookup serves both the
        // field and the handler.
        target.bottomVolumeBtn = Utils.castView(view, R.id.bottom_volume_btn, "field 'bottomVolumeBtn'", ImageButton.class);
        view_bottom_volume_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVolumeButtonClick();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'titleView'", TextView.class);
        target.histortRootView = Utils.findRequiredViewAsType(source, R.id.history_all_panel, "field 'histortRootView'", ConstraintLayout.class);
        target.historyPanel = Utils.findRequiredViewAsType(source, R.id.history_list_panel, "field 'historyPanel'", ConstraintLayout.class);
        target.noneHistoryPanel = Utils.findRequiredViewAsType(source, R.id.none_history_gradient_view, "field 'noneHistoryPanel'", ConstraintLayout.class);
        target.historyListView = Utils.findRequiredViewAsType(source, R.id.history_list_view, "field 'historyListView'", RecyclerView.class);
        target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_adjust_view, "field 'volumeSeekBar'", SeekBar.class);
        target.bottomLabelView = Utils.findRequiredViewAsType(source, R.id.bottom_label, "field 'bottomLabelView'", TextView.class);
        target.bottomVoiceView = Utils.findRequiredViewAsType(source, R.id.bottom_voice_icon, "field 'bottomVoiceView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // this.target is nulled before any field is cleared, so any later unbind throws at the
        // check instead of touching a released activity.
        OralSimuActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.histortRootView = null;
        target.historyPanel = null;
        target.noneHistoryPanel = null;
        target.historyListView = null;
        target.bottomVolumeBtn = null;
        target.volumeSeekBar = null;
        target.bottomLabelView = null;
        target.bottomVoiceView = null;

        // Removing the listeners drops the anonymous classes' reference to the activity from views
        // that may outlive it.
        view_top_back_btn.setOnClickListener(null);
        view_top_back_btn = null;

        view_bottom_volume_btn.setOnClickListener(null);
        view_bottom_volume_btn = null;
    }
}
