/*
 * Connects an OralSimuHistoryItemHolder to its row layout. The constructor looks up each required
 * view by id, stores it in the holder's matching field and makes taps on the root view call
 * onRootViewClick. unbind reverses this: it nulls every field, removes the click listener and
 * drops its own references, and a second call throws IllegalStateException.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fudanpress.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OralSimuHistoryItemHolder_ViewBinding implements Unbinder {
    private OralSimuHistoryItemHolder target;
    private View rootClickView;

    public OralSimuHistoryItemHolder_ViewBinding(OralSimuHistoryItemHolder target, View source) {
        this.target = target;
        // The lookup fails with a message naming the field and method when the layout has no view
        // with this id.
        View view = Utils.findRequiredView(source, R.id.oralsimu_history_rootview, "field 'rootView' and method 'onRootViewClick'");
        target.rootView = Utils.castView(view, R.id.oralsimu_history_rootview, "field 'rootView'", ConstraintLayout.class);
        // The view is kept so unbind can later remove the listener it is given here.
        this.rootClickView = view;
        // The debouncing listener ignores a click that arrives before the main thread has run
        // again, so a quick double tap calls onRootViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootViewClick();
            }
        });
        // Each of these views must exist in the layout and be a TextView, or binding fails right
        // here.
        target.timeView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_time, "field 'timeView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_name, "field 'nameView'", TextView.class);
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_score, "field 'scoreView'", TextView.class);
        target.exam01TitleView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam01_title, "field 'exam01TitleView'", TextView.class);
        target.exam01ScoreView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam01_score, "field 'exam01ScoreView'", TextView.class);
        target.exam02TitleView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam02_title, "field 'exam02TitleView'", TextView.class);
        target.exam02ScoreView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam02_score, "field 'exam02ScoreView'", TextView.class);
        target.exam03TitleView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam03_title, "field 'exam03TitleView'", TextView.class);
        target.exam03ScoreView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam03_score, "field 'exam03ScoreView'", TextView.class);
        target.exam04TitleView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam04_title, "field 'exam04TitleView'", TextView.class);
        target.exam04ScoreView = Utils.findRequiredViewAsType(source, R.id.oralsimu_history_exam04_score, "field 'exam04ScoreView'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared first while the holder's views are still
        // reachable through it.
        OralSimuHistoryItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target is what makes a later call hit the "already cleared" check.
            this.target = null;
            target.rootView = null;
            target.timeView = null;
            target.nameView = null;
            target.scoreView = null;
            target.exam01TitleView = null;
            target.exam01ScoreView = null;
            target.exam02TitleView = null;
            target.exam02ScoreView = null;
            target.exam03TitleView = null;
            target.exam03ScoreView = null;
            target.exam04TitleView = null;
            target.exam04ScoreView = null;
            // Removing the listener drops the anonymous callback, which holds a reference to the
            // holder.
            this.rootClickView.setOnClickListener(null);
            this.rootClickView = null;
        }
    }
}
