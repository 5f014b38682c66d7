/*
 * Binds the three child views of a GoodsResourceDetailButton by id into its package-visible fields
 * and clears them again on unbind.
 */
package com.bravano.vvportal.viewer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudanpress.aIVj1J1.R;

public class GoodsResourceDetailButton_ViewBinding implements Unbinder {
    private GoodsResourceDetailButton target;

    public GoodsResourceDetailButton_ViewBinding(GoodsResourceDetailButton target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_goods_btn, "field 'title'", TextView.class);
        // This lookup is optional, so a missing view leaves printbtn null instead of failing,
        // unlike the required lookups for title and icon.
        target.printbtn = Utils.findOptionalViewAsType(source, R.id.iv_goods_print, "field 'printbtn'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_goods_btn, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        GoodsResourceDetailButton target = this.target;
        // Clearing target below makes any second unbind throw here before a field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.printbtn = null;
        target.icon = null;
    }
}
