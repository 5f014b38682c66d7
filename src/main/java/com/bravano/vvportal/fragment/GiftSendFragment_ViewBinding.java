/*
 * Connects GiftSendFragment's view fields and click methods to the views of its inflated layout.
 * The constructor looks up five required views and writes them into the target's fields. It then
 * attaches debouncing click listeners that call onEditClick, onGiveCoinSaveClick and closeClick,
 * and unbind undoes all of this exactly once.
 */
package com.bravano.vvportal.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.app.R;

public class GiftSendFragment_ViewBinding implements Unbinder {
    private GiftSendFragment target;

    /**
     * Kept so unbind can detach the click listeners added in the constructor.
     */
    private View editClickView;
    private View saveClickView;
    private View closeClickView;

    /**
     * Each lookup throws if the id is missing or the view has another type, so the layout must
     * contain all eight ids used here.
     */
    public GiftSendFragment_ViewBinding(final GiftSendFragment target, View source) {
        this.target = target;

        View view;
        target.cg_ob = Utils.findRequiredViewAsType(source, R.id.cg_ob, "field 'cg_ob'", Group.class);
        target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_send_ob, "field 'tv_content_tips'", TextView.class);
        target.cg_send = Utils.findRequiredViewAsType(source, R.id.cg_send, "field 'cg_send'", Group.class);
        target.tv_send_tips = Utils.findRequiredViewAsType(source, R.id.tv_gitt_number, "field 'tv_send_tips'", TextView.class);
        target.tv_send_tips_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_gitt_number_num, "field 'tv_send_tips_coin_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_give, "method 'onEditClick'");
        editClickView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has already
        // handled, so a double tap runs the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_give_ob, "method 'onGiveCoinSaveClick'");
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiveCoinSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'closeClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw. Nulling the fields and listeners leaves the
     * fragment holding no views once its view is destroyed.
     */
    @Override
    public void unbind() {
        GiftSendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cg_ob = null;
        target.tv_content_tips = null;
        target.cg_send = null;
        target.tv_send_tips = null;
        target.tv_send_tips_coin_num = null;
        editClickView.setOnClickListener(null);
        editClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
