/*
 * Binds PureWebActivity's progress bar and content container by their ids when constructed, and
 * nulls both fields on unbind. Each lookup throws if the view is missing or has the wrong type,
 * and names the field in its message.
 */
package com.bravano.vvportal.browser;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.customview.RoundRectProgressBar;

public class PureWebActivity_ViewBinding implements Unbinder {
    private PureWebActivity target;

    public PureWebActivity_ViewBinding(PureWebActivity target, View source) {
        this.target = target;

        target.rrpb = Utils.findRequiredViewAsType(source, R.id.rrpb_webPageActivity, "field 'rrpb'", RoundRectProgressBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.vg_of_webPageActivity, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PureWebActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rrpb = null;
        target.container = null;
    }
}
