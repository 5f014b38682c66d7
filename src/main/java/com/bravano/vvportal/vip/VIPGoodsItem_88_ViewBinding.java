/*
 * Binds the four text views of a VIPGoodsItem_88 by id and resolves its two colour fields from
 * resources through the source view's context; unbind clears only the view fields.
 */
package com.bravano.vvportal.vip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fudanpress.aIVj1J1.R;

import androidx.core.content.ContextCompat;

public class VIPGoodsItem_88_ViewBinding implements Unbinder {
    private VIPGoodsItem_88 target;

    public VIPGoodsItem_88_ViewBinding(VIPGoodsItem_88 target, View source) {
        this.target = target;

        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_goods_item_name, "field 'tvName'", TextView.class);
        target.tvDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_goods_item_desc, "field 'tvDesc'", TextView.class);
        target.tvPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_goods_item_price, "field 'tvPrice'", TextView.class);
        target.tvPriceLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_goods_item_price_label, "field 'tvPriceLabel'", TextView.class);

        // The colours are plain ints read once at bind time, so unbind does not reset them and
        // they change only when binding runs again.
        Context context = source.getContext();
        target.colorDef = ContextCompat.getColor(context, R.color.vip_goods_item_price_def);
        target.color = ContextCompat.getColor(context, R.color.vip_goods_item_price);
    }

    @Override
    public void unbind() {
        VIPGoodsItem_88 target = this.target;
        // A second unbind throws here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvPriceLabel = null;
    }
}
